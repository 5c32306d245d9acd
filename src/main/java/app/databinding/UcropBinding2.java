/*
 * Maps the LinearLayout root and eight id-tagged children of m_ucrop into a nine-element bindings
 * array, then passes the children, cast to their view types, to UcropBinding's constructor. It
 * binds no variables, so its only state is mDirtyFlags, set on construction and cleared by
 * executeBindings.
 */
package app.databinding;

import android.view.View;

/**
 * Fills UcropBinding from the LinearLayout root of m_ucrop (the register and profile-options
 * pager screens).
 */
public class UcropBinding2 extends UcropBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot index; mapBindings stores each matching view at that index.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 8 and slot 0 is the root, so the array has 9 elements.
        sViewsWithIds.put(com.sedux.freyr.R.id.mask_view, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.back_icon, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.close_icon, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.title_text, 4);
        sViewsWithIds.put(com.sedux.freyr.R.id.resend_view, 5);
        sViewsWithIds.put(com.sedux.freyr.R.id.view_pager, 6);
        sViewsWithIds.put(com.sedux.freyr.R.id.content_layout, 7);
        sViewsWithIds.put(com.sedux.freyr.R.id.pag_view, 8);
    }
    private final android.widget.LinearLayout mboundView0;

    public UcropBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the layout, or construction throws
     * ClassCastException.
     */
    private UcropBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairing by slot: back 2, close 3, content 7, pag 8, resend 5, title 4, mask 1, pager 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (org.libpag.PAGView) bindings[8]
            , (com.galrafen.you.libs.widget.SeduxResendRevolve) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // The root is outside the id map and lands in slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read, before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all nine slots are assigned, so the scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // True for any id and value; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no local fields, so this is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
