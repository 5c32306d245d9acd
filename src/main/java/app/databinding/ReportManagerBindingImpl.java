/*
 * Concrete subclass of the report holder. Eight child ids receive slots 1 to 8, the private
 * constructor casts them into the parent's fields, and one dirty-flag word tracks pending rebinds
 * that carry no data.
 */
package app.databinding;

import android.view.View;

public class ReportManagerBindingImpl extends ReportManagerBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Table order is not field order: ll_re_scam sits at slot 5, while the parent lists
        // scamLayout sixth among its parameters.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.view, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_back, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_fake, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_inappro, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_scam, 5);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_malici, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_underage, 7);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_re_sale, 8);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ReportManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ReportManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Rows map as follows: slot 3 is fakeLayout, 4 is inapproLayout, 6 is maliciLayout, 8 is
        // saleLayout, 5 is scamLayout, and 7 is underageLayout. Slot 2 is backIcon and slot 1 is
        // backgroundView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flag under the lock ends the pending state; no view is touched because
        // nothing here holds data to apply.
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

    /**
     * Reports every variable as set but keeps none of them, since this class has no fields to
     * store a variable in.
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
