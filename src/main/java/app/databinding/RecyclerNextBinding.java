/*
 * Binds a RelativeLayout-rooted list screen to the three view fields of ListBinding. Three ids
 * take slots 1 to 3, and mapBindings fills a four-slot array with the root at 0. The private
 * constructor forwards the slots and keeps the root. After that, the dirty flag drives the
 * framework's rebind cycle, and each pass only clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sedux.freyr.R;

public class RecyclerNextBinding extends ListBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_register_title, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.recycler, 2);
        sViewsWithIds.put(R.id.tv_register_name_next, 3);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public RecyclerNextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RecyclerNextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (tv_register_name_next) fills the first TextView parameter, and slot 1
        // (tv_register_title) fills the second.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable fields are registered; the parent was given 0
        // as localFieldCount. So this method always returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
