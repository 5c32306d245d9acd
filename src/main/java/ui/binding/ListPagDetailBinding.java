/*
 * Concrete binding for the list_pag layout, with no variables or expressions. It finds each child
 * view once, hands the views to ListPagBinding and tags the root so the binding can be found from
 * it. The dirty-flag methods follow the same pattern as the other bindings: invalidateAll sets
 * 0x1, and executeBindings only clears it because no view values are computed.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import com.sedux.freyr.R;


public class ListPagDetailBinding extends ListPagBinding {

    /**
     * Id-to-slot map for mapBindings. Slot 0 is the root and slots 1 through 14 are the child
     * views, which matches the array size of 15.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.kiss_view, 1);
        viewIdMap.put(R.id.right_layout, 2);
        viewIdMap.put(R.id.bottom_image, 3);
        viewIdMap.put(R.id.top_image, 4);
        viewIdMap.put(R.id.fifth_text, 5);
        viewIdMap.put(R.id.second_text, 6);
        viewIdMap.put(R.id.list_view, 7);
        viewIdMap.put(R.id.first_text, 8);
        viewIdMap.put(R.id.overlay_layout, 9);
        viewIdMap.put(R.id.animation_view, 10);
        viewIdMap.put(R.id.left_layout, 11);
        viewIdMap.put(R.id.sixth_text, 12);
        viewIdMap.put(R.id.third_text, 13);
        viewIdMap.put(R.id.fourth_text, 14);
    }

    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;


    public ListPagDetailBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View root) {
        this(component, root, mapBindings(component, root, 15, null, viewIdMap));
    }

    private ListPagDetailBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // localFieldCount is 0. The casts pick each slot for the matching superclass parameter;
        // for example, slot 4 becomes topImage and slot 3 becomes bottomImage.
        super(component, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (org.libpag.PAGView) bindings[10]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root has a binding tag to clear, because no child view has a binding
        // expression.
        this.rootLayout.setTag(null);
        // Links root back to this binding so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit this class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // With no variables, the id and value are ignored and true is returned for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing is ever reported as changed.
        switch (localFieldId) {
        }
        return false;
    }
}
