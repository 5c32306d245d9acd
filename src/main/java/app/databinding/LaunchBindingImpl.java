/*
 * Concrete binding for the launch holder. A static table gives eight child ids their slots, the
 * private constructor casts those slots into the parent's fields, and a dirty flag records whether
 * a rebind is pending. The layout binds no data, so executeBindings only clears that flag.
 */
package app.databinding;

import android.view.View;

public class LaunchBindingImpl extends LaunchBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots begin at 1 because slot 0 holds the root ConstraintLayout, which mapBindings
        // returns first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.view, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.cl_bottom, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_welfare_present, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_label, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_top_content, 5);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_close, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_love_to, 7);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_later, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LaunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LaunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives slot 2, the inner cl_bottom view, not the outer root held in
        // mboundView0. Likewise slot 6 (iv_close) becomes closeIcon and slot 3
        // (iv_welfare_present) becomes presentIcon.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
