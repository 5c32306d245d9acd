/*
 * Binds a LinearLayout-rooted screen to the eight view fields of ChooseSexBinding. Eight ids take
 * slots 1 to 8, so mapBindings fills a nine-slot array with the root at 0. The private constructor
 * forwards the slots in the parent's parameter order and keeps the root. From then on,
 * invalidateAll sets a flag and executeBindings clears it, and hasPendingBindings reports that
 * flag to the framework.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sedux.freyr.R;

public class SelectListBinding extends ChooseSexBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_top, 2);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_back, 3);
        sViewsWithIds.put(R.id.ll_select, 4);
        sViewsWithIds.put(R.id.iv_select, 5);
        sViewsWithIds.put(R.id.tv_select, 6);
        sViewsWithIds.put(io.rong.imkit.R.id.recycler, 7);
        sViewsWithIds.put(R.id.tv_register_name_next, 8);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public SelectListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SelectListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (iv_back) becomes avatarView, and slot 5 (iv_select) becomes iconView. Slot 8
        // (tv_register_name_next) becomes titleView, while slot 6 (tv_select) becomes nextView.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[5], (LinearLayout) bindings[4], (RelativeLayout) bindings[2], (RecyclerView) bindings[7], (TextView) bindings[8], (TextView) bindings[6], (View) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No field is observed, so there is never a change to rebind for, and the result is always
        // false.
        return false;
    }
}
