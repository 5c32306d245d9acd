/*
 * Binds a LinearLayout-rooted screen that holds a SeduxNone wheel to the six views passed up to
 * WheelBaseBinding. Six ids take slots 1 to 6, and mapBindings fills a seven-slot array with slot
 * 0 as the root. The private constructor forwards the slots, clears the root's tag, registers the
 * binding on the root and requests the first rebind. Later passes only reset the shared dirty
 * flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.wheel.SeduxNone;

public class RegisterHeightBinding extends WheelBaseBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_register_title, 1);
        sViewsWithIds.put(R.id.tv_tall, 2);
        sViewsWithIds.put(R.id.tv_cm, 3);
        sViewsWithIds.put(R.id.tv_register_name_tip, 4);
        sViewsWithIds.put(R.id.wheel_date, 5);
        sViewsWithIds.put(R.id.tv_register_name_next, 6);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public RegisterHeightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RegisterHeightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (wheel_date) is the SeduxNone and goes last. The five TextView slots come first,
        // in the order 3, 6, 4, 1, 2.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (SeduxNone) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll uses, so a set and a
            // clear cannot interleave.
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
        return false;
    }
}
