/*
 * Concrete binding extending FavouriteRectangleBinding. Seven child ids take slots 1 to 7, the
 * private constructor passes the cast views to the parent, and a dirty flag tracks pending rebinds
 * that carry no data. The root in slot 0 is a ConstraintLayout.
 */
package app.databinding;

import android.view.View;

public class WelfareCardBindingImpl extends FavouriteRectangleBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Shares several ids with the launch binding's table but at different slot numbers:
        // iv_welfare_present is slot 1 here and slot 3 there, so tables cannot be reused across
        // classes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_welfare_present, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_label, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_top_content, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_bottom_content, 4);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_close, 5);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_love_to, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_later, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WelfareCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private WelfareCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the parent in the slot order 5 (iv_close), 1 (iv_welfare_present), 4, 2,
        // 7, 6, 3, so the parent constructor must accept two ImageViews followed by five TextViews
        // in that sequence.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
