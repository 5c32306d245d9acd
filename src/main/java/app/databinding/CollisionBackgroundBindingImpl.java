/*
 * Concrete binding for the collision background holder. It assigns numbered slots to eight child
 * view ids, fills the parent's fields from the slot array, and tracks pending work in one
 * dirty-flag word. The layout has no variables or expressions, so a rebind only clears the flag.
 */
package app.databinding;

import android.view.View;

public class CollisionBackgroundBindingImpl extends CollisionBackgroundBinding {

    /**
     * Slot numbers start at 1 because mapBindings puts the root in slot 0, and each number must
     * match the index the private constructor casts.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.view, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_top, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_phone_close, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_signin, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_title, 5);
        sViewsWithIds.put(com.sedux.freyr.R.id.mv, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_login_phone_sendcode, 7);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_login_phone_next, 8);
    }
    private final android.widget.RelativeLayout mboundView0;

    public CollisionBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private CollisionBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order: slot 3 (iv_phone_close)
        // becomes closeIcon, slot 2 (ll_top) becomes topLayout, and slot 1 (view) becomes
        // backgroundView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.galrafen.you.libs.widget.SeduxNextPhotosView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction, so hasPendingBindings reports true
        // until the framework runs executeBindings.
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

    /**
     * Sets the flag to 1 rather than to all bits, since any nonzero value means a rebind is
     * pending; the call in the constructor replaces the field's all-ones starting value.
     */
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
