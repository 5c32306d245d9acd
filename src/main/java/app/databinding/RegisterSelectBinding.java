/*
 * Resolves the views of a selection layout into the fields of RegisterSelectBaseBinding.
 * Thirty-one ids are mapped to slots 1 to 31, with slot 0 for the root, and mapBindings fills a
 * 32-slot array. The private constructor casts each slot and passes it to the base in that
 * constructor's parameter order, then keeps the root, tags it and calls invalidateAll. Nothing is
 * bound to data, so the rebind cycle only moves dirtyFlags from 1 to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class RegisterSelectBinding extends RegisterSelectBaseBinding  {

    /**
     * Slot numbers follow the order the ids are listed here: the top bar is slot 1, the close icon
     * slot 2, the 26 ll_register_select ids slots 3 to 28, jbColView slot 29, the button slot 30
     * and bottom_view slot 31. The array size of 32 must grow with any new id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view_top_bar, 1);
        viewIdMap.put(R.id.iv_close_select, 2);
        viewIdMap.put(R.id.ll_register_select, 3);
        viewIdMap.put(R.id.ll_register_select_2, 4);
        viewIdMap.put(R.id.ll_register_select_3, 5);
        viewIdMap.put(R.id.ll_register_select_4, 6);
        viewIdMap.put(R.id.ll_register_select_5, 7);
        viewIdMap.put(R.id.ll_register_select_6, 8);
        viewIdMap.put(R.id.ll_register_select_7, 9);
        viewIdMap.put(R.id.ll_register_select_8, 10);
        viewIdMap.put(R.id.ll_register_select_9, 11);
        viewIdMap.put(R.id.ll_register_select10, 12);
        viewIdMap.put(R.id.ll_register_select_11, 13);
        viewIdMap.put(R.id.ll_register_select12, 14);
        viewIdMap.put(R.id.ll_register_select_13, 15);
        viewIdMap.put(R.id.ll_register_select_14, 16);
        viewIdMap.put(R.id.ll_register_select_15, 17);
        viewIdMap.put(R.id.ll_register_select_16, 18);
        viewIdMap.put(R.id.ll_register_select_17, 19);
        viewIdMap.put(R.id.ll_register_select_18, 20);
        viewIdMap.put(R.id.ll_register_select_19, 21);
        viewIdMap.put(R.id.ll_register_select_20, 22);
        viewIdMap.put(R.id.ll_register_select21, 23);
        viewIdMap.put(R.id.ll_register_select_22, 24);
        viewIdMap.put(R.id.ll_register_select_23, 25);
        viewIdMap.put(R.id.ll_register_select_24, 26);
        viewIdMap.put(R.id.ll_register_select_25, 27);
        viewIdMap.put(R.id.ll_register_select_26, 28);
        viewIdMap.put(R.id.jbColView, 29);
        viewIdMap.put(R.id.tv_register_good_btn, 30);
        viewIdMap.put(R.id.bottom_view, 31);
    }
    private final LinearLayout rootLayout;

    public RegisterSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, viewIdMap));
    }
    private RegisterSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by the base constructor's parameters, not by slot. After
        // bottom_view (31), the close icon (2) and jbColView (29), the LinearLayouts go 3, then 12
        // to 21, then 4, then 22 to 28, then 5 to 11. A new row must be placed by parameter
        // position, not by slot.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (com.norrero.moon.custom.simple.collision.SeduxNumbersSelectionView) bindings[29]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[1]
            );
        // This layout's root is a LinearLayout, unlike the RelativeLayout roots of the sibling
        // bindings, so the cast of slot 0 changes to match.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
     * Resets the flags to 1 and asks for a rebind. The rebind ends in executeBindings, which sets
     * them back to 0.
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
     * Accepts any variableId and always reports success, since no variable is stored.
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
