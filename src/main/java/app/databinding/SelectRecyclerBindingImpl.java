/*
 * Concrete binding for the selection holder. Seven child ids take slots 1 to 7, the private
 * constructor casts them into the parent's fields, and a dirty flag tracks pending rebinds. Its
 * root in slot 0 is a LinearLayout, unlike the RelativeLayout roots of the register bindings.
 */
package app.databinding;

import android.view.View;

public class SelectRecyclerBindingImpl extends SelectRecyclerBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The RecyclerView id comes from a library resource class while the rest come from the
        // app's, and mapBindings resolves both through the same lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_title, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.ll_select, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.iv_select, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_select, 4);
        sViewsWithIds.put(io.rong.imkit.R.id.recycler, 5);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_next, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.tv_register_name_tip, 7);
    }
    private final android.widget.LinearLayout mboundView0;

    public SelectRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SelectRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to RecyclerView for recyclerView. Slot 6 (tv_register_name_next) becomes
        // nextButton and slot 7 (tv_register_name_tip) becomes nameTipText, the reverse of their
        // relative order in the register tables.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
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
