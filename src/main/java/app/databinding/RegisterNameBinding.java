/*
 * Resolves views of a registration-name layout into the fields of RegisterNameBaseBinding, using
 * the same three ids as RegisterNameAltBinding. The public constructor lets mapBindings fill a
 * 4-slot array. The private one casts the slots, passes them to the base and keeps the root, then
 * tags the root and calls invalidateAll. A rebind has nothing to apply and only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class RegisterNameBinding extends RegisterNameBaseBinding  {

    /**
     * The ids take slots 1 to 3, with slot 0 for the root, matching the array size of 4 given to
     * mapBindings.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_register_title, 1);
        viewIdMap.put(io.rong.imkit.R.id.recycler, 2);
        viewIdMap.put(R.id.tv_register_name_next, 3);
    }
    private final RelativeLayout rootLayout;

    public RegisterNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private RegisterNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to a RecyclerView and slots 3 and 1 to TextViews. A view of another type
        // under those ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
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

    /**
     * Clears the flags under the same lock that invalidateAll and hasPendingBindings use, so a
     * reader never sees a partly updated value.
     */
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
