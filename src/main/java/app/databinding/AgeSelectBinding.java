/*
 * Binds a RelativeLayout-rooted screen to the nine views passed up to FeaturesBinding. The static
 * table gives nine view ids slots 1 to 9. The public constructor lets mapBindings fill a ten-slot
 * array from the inflated tree, and the private constructor hands slots 1 to 9 to the parent and
 * keeps slot 0 as the root. The dirty-flag methods then drive the framework's rebind cycle, and a
 * pass here does nothing but clear the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class AgeSelectBinding extends FeaturesBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * highest slot, 9, makes the array length 10 that is passed to mapBindings below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_age_tip, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_top, 3);
        sViewsWithIds.put(R.id.iv_register_close, 4);
        sViewsWithIds.put(R.id.tv_register_title, 5);
        sViewsWithIds.put(R.id.tv_register_sub_title, 6);
        sViewsWithIds.put(R.id.tv_selectage_birth, 7);
        sViewsWithIds.put(R.id.tv_selectage_tips, 8);
        sViewsWithIds.put(R.id.tv_selectage_next, 9);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding reports pending work before its first pass;
     * only 0 means clean.
     */
    private long dirtyFlags = -1L;

    public AgeSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private AgeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out in the parent's parameter order, not slot order: for example, slot 4
        // (iv_register_close) is the only ImageView and goes first.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[8], (View) bindings[2]);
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
        switch (localFieldId) {
        }
        return false;
    }
}
