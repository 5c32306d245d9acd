/*
 * Resolves three views of a registration-name layout into the fields of
 * RegisterNameAltBaseBinding. mapBindings fills a 4-slot array, the private constructor casts the
 * slots and passes them to the base, and then the root is tagged and invalidateAll schedules the
 * first rebind. No variables are bound, so a rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class RegisterNameAltBinding extends RegisterNameAltBaseBinding  {

    /**
     * The three ids take slots 1 to 3, and slot 0 holds the root, hence the array size of 4 below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_register_title, 1);
        viewIdMap.put(io.rong.imkit.R.id.recycler, 2);
        viewIdMap.put(R.id.tv_register_name_next, 3);
    }
    private final RelativeLayout rootLayout;

    public RegisterNameAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private RegisterNameAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects the list first, so slot 2 (recycler) comes first, then slot 3
        // (tv_register_name_next) as nextView, then slot 1 (tv_register_title) as titleView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Leaves dirtyFlags at 1 so hasPendingBindings stays true until executeBindings runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag, all bits set until the first bind
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }
}
