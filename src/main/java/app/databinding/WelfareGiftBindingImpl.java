/*
 * Concrete binding extending GradualChoiceBinding. Four child ids take slots 1 to 4, the private
 * constructor hands the cast views to the parent, and a dirty flag tracks pending rebinds. The
 * root in slot 0 is a LinearLayout.
 */
package app.databinding;

import android.view.View;

public class WelfareGiftBindingImpl extends GradualChoiceBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_welfare_present, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_close, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_love_to, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_welfare_later, 4);
    }
    private final android.widget.LinearLayout mboundView0;

    public WelfareGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses five slots, the root plus the four ids in the table; a table id absent from the
        // inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private WelfareGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slot 2 (iv_close), slot 1 (iv_welfare_present), slot 4
        // (tv_welfare_later) and slot 3 (tv_welfare_love_to): two ImageViews, then two TextViews.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
