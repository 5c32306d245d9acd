/*
 * Connects a LinearLayout-rooted screen to the six views passed up to InfoBinding. mapBindings
 * fills a seven-slot array from the static id table, with the root in slot 0 and the table's ids
 * in slots 1 to 6. The private constructor passes slots 1 to 6 up in the parent's parameter order
 * and keeps slot 0. The flag methods tell the framework when a rebind pass is due, and the pass
 * itself only clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class ConstellationBinding extends InfoBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_register_title, 1);
        sViewsWithIds.put(R.id.tv_selectage_birth, 2);
        sViewsWithIds.put(R.id.iv_constellation, 3);
        sViewsWithIds.put(R.id.tv_selectage_tips, 4);
        sViewsWithIds.put(R.id.tv_selectage_next, 5);
        sViewsWithIds.put(R.id.tv_register_name_tip, 6);
    }

    private final LinearLayout rootLayout;
    /**
     * Is -1 at first, so every bit is dirty and hasPendingBindings returns true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ConstellationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ConstellationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 3 (iv_constellation) is the only ImageView and fills the first parent
        // parameter; the five TextViews follow in the order 6, 1, 2, 5, 4.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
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
        switch (localFieldId) {
        }
        return false;
    }
}
