/*
 * Binds a RelativeLayout-rooted screen to the six view fields of FavoriteAdjustBinding. Six ids
 * take slots 1 to 6, so mapBindings is given 7 and returns an array with the root in slot 0. The
 * private constructor forwards the six slots in the parent's parameter order, clears the root's
 * tag, registers the binding on the root and requests the first rebind. After that, invalidateAll
 * sets the dirty flag and executeBindings clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class EditNameBinding extends FavoriteAdjustBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_top, 2);
        sViewsWithIds.put(R.id.iv_ed_close, 3);
        sViewsWithIds.put(R.id.et_ed_name, 4);
        sViewsWithIds.put(R.id.tv_ed_name_tip, 5);
        sViewsWithIds.put(R.id.tv_et_name_next, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public EditNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private EditNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (et_ed_name) is the only EditText and goes first. Slot 1, from the plain view id,
        // becomes the trailing View field.
        super(bindingComponent, root, 0, (EditText) bindings[4], (ImageView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[5], (TextView) bindings[6], (View) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
            // Returns true from construction until executeBindings runs, because the flag starts
            // at -1, and again each time invalidateAll sets it to 1.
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
        return false;
    }
}
