/*
 * Maps the root and four id-tagged children of sedux_styles_collector into slots and passes the
 * children to the base class's constructor. With no variables or observed fields, its only state
 * is mDirtyFlags, set when the binding is built and cleared by executeBindings.
 */
package app.databinding;

import android.view.View;

import databinding.SeduxStylesCollectorBinding;

/**
 * Fills SeduxStylesCollectorBinding from the ConstraintLayout root of sedux_styles_collector.
 */
public class StylesCollectorBinding extends SeduxStylesCollectorBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices start at 1 because slot 0 holds the root.
        sViewsWithIds.put(com.sedux.freyr.R.id.content_layout, 1);
        sViewsWithIds.put(com.sedux.freyr.R.id.animation_view, 2);
        sViewsWithIds.put(com.sedux.freyr.R.id.locate_button, 3);
        sViewsWithIds.put(com.sedux.freyr.R.id.confirm_button, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StylesCollectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private StylesCollectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairing by slot: animation 2, confirm 4, content 1, locate 3.
        super(bindingComponent, root, 0
            , (org.libpag.PAGView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is not in the id map; it takes slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read, before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every slot is assigned, so the rebind it schedules sees a finished binding.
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
        // Returns true for any id and value, and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; no view changes.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
