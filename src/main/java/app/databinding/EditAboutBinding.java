/*
 * Binds the views of an inflated layout to the fields of EditAboutBaseBinding. Each view id maps
 * to a fixed slot in an array, and those slots are handed to the base constructor. The steps run
 * in a fixed order: mapBindings fills the array, the base stores the views, the root is tagged
 * with this binding, and invalidateAll schedules the first rebind. No variables or observable
 * fields are bound, so executeBindings only clears dirtyFlags, and hasPendingBindings reports
 * whether that has happened yet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class EditAboutBinding extends EditAboutBaseBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * seven ids take slots 1 to 7, which is why 8 is passed to mapBindings as the array size.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(io.rong.imkit.R.id.ll_top, 2);
        viewIdMap.put(R.id.iv_ed_close, 3);
        viewIdMap.put(R.id.ll_out_view, 4);
        viewIdMap.put(R.id.et_ed_aboutme, 5);
        viewIdMap.put(io.rong.imkit.R.id.tv_edit_num, 6);
        viewIdMap.put(R.id.tv_et_about_next, 7);
    }
    private final RelativeLayout rootLayout;

    public EditAboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private EditAboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        // Slot 0 holds the root view, and this cast needs the layout's root to be a
        // RelativeLayout. Clearing its plain tag before setRootTag means the root carries only the
        // binding association afterwards.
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
