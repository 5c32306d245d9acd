/*
 * Concrete binding for the registration form holder. Four child ids map to slots 1 to 4, the
 * constructor casts them into the parent's fields, and a dirty flag tracks pending rebinds that
 * have no data to apply.
 */
package app.databinding;

import android.view.View;

public class RegisterFormBindingImpl extends RegisterFormBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_title, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.et_register_name, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_tip, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_next, 4);
    }
    private final android.widget.RelativeLayout mboundView0;

    public RegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses five slots: the root RelativeLayout in slot 0 plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private RegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order differs from slot order: slot 2 (et_register_name) is nameInput, slot
        // 4 (tv_register_name_next) is nextButton, slot 3 is nameTipText, and slot 1 is titleText.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the same lock that invalidateAll uses, so an invalidation racing
        // with a rebind on another thread cannot leave the flag half-updated.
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
        // The switch has no cases because no observable fields are registered, so a field change
        // never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
