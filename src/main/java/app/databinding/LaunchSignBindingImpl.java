/*
 * Concrete binding for the sign holder. Nine child ids get slots 1 to 9 in a static table,
 * mapBindings fills a ten-element array from the root, and the private constructor casts those
 * slots into the parent's fields. A single dirty-flag word reports pending rebinds, and
 * executeBindings only clears it because nothing is bound to data.
 */
package app.databinding;

import android.view.View;

public class LaunchSignBindingImpl extends LaunchSignBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids come from two resource classes. Each must resolve to a view in the inflated
        // layout, otherwise its slot stays null and the matching field is null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_me_profile_bg, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_launch_sign, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_launch_facebook_sign, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_launch_phone_sign, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_login_agreement, 5);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_agreement, 6);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_login_check, 7);
        sViewsWithIds.put(io.rong.imkit.R.id.tv_login_agreement, 8);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_login_pravicy, 9);
    }
    private final android.widget.RelativeLayout mboundView0;

    public LaunchSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private LaunchSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (iv_login_check) becomes loginCheckIcon, slot 6 (ll_agreement) becomes
        // agreementLayout, and slot 5 (ll_login_agreement) becomes loginAgreementLayout; keep
        // these pairs aligned when adding views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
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
