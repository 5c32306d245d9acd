/*
 * Resolves the views of the phone-entry layout into the fields of PhoneLoginBaseBinding.
 * mapBindings collects the views by id into a 12-slot array, and the private constructor casts
 * each slot to its widget type and passes it to the base. Afterwards the root is tagged and
 * invalidateAll starts the rebind cycle. That cycle has nothing to bind, so it only moves
 * dirtyFlags from 1 to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class PhoneLoginBinding extends PhoneLoginBaseBinding  {

    /**
     * Eleven ids take slots 1 to 11 and slot 0 is the root, giving the array size of 12. A slot
     * whose id is absent from the layout stays null and is passed on as null.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(io.rong.imkit.R.id.ll_top, 2);
        viewIdMap.put(R.id.iv_phone_close, 3);
        viewIdMap.put(R.id.tv_signin, 4);
        viewIdMap.put(R.id.tv_register_title, 5);
        viewIdMap.put(R.id.ll_country, 6);
        viewIdMap.put(R.id.tv_topnum, 7);
        viewIdMap.put(R.id.tv_country_image, 8);
        viewIdMap.put(R.id.iv_arrow, 9);
        viewIdMap.put(R.id.et_phone, 10);
        viewIdMap.put(R.id.tv_login_phone_next, 11);
    }
    private final RelativeLayout rootLayout;

    public PhoneLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }
    private PhoneLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters, not slot order. For example,
        // the first argument is slot 10 (et_phone), the second is slot 9 (iv_arrow) and the third
        // is slot 3 (iv_phone_close). A new view therefore needs an entry in viewIdMap, a larger
        // array size and an argument in the matching position.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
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
     * Setting the flags to 1 rather than 0 makes hasPendingBindings return true until the
     * scheduled rebind reaches executeBindings and clears them. requestRebind is called outside
     * the lock.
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

    /**
     * Always returns true, whatever variableId is, because this layout declares no variables to
     * check against.
     */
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
