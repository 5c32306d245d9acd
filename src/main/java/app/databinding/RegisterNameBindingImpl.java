/*
 * Concrete binding that fills the abstract name-screen holder. Five child ids take slots 1 to 5,
 * the private constructor casts them into the fields, and the dirty flag only marks whether a
 * rebind is pending.
 */
package app.databinding;

import android.view.View;

public class RegisterNameBindingImpl extends RegisterNameBinding2 {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the extra background view, so every other id sits one slot higher than in the
        // four-field form table; the two tables are not interchangeable.
        sViewsWithIds.put(com.sedux.freyr.R.id.view, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_title, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.et_register_name, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_tip, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_next, 5);
    }
    private final android.widget.RelativeLayout mboundView0;

    public RegisterNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private RegisterNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (et_register_name) becomes nameInput, slot 5 becomes nextButton, slot 4 becomes
        // nameTipText, slot 2 becomes titleText, and slot 1 becomes backgroundView.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        // Schedules executeBindings through the framework instead of running it here, so the flag
        // stays set until that pass runs.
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
