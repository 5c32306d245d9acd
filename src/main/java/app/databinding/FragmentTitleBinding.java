/*
 * Binds a LinearLayout-rooted screen that contains a fragment container to the five views passed
 * up to VectorBaseBinding. Five ids take slots 1 to 5, and mapBindings is asked for 6 slots, with
 * slot 0 as the root. The private constructor forwards the slots, keeps the root in rootLayout2,
 * tags the root with this binding and requests a first rebind. From then on, the shared dirty flag
 * tracks whether a rebind is owed.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sedux.freyr.R;

public class FragmentTitleBinding extends VectorBaseBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(io.rong.imkit.R.id.ll_top, 2);
        sViewsWithIds.put(io.rong.imkit.R.id.iv_back, 3);
        sViewsWithIds.put(io.rong.imkit.R.id.tv_title, 4);
        sViewsWithIds.put(io.rong.imkit.R.id.fragment_container, 5);
    }

    private final LinearLayout rootLayout2;
    private long dirtyFlags = -1L;

    public FragmentTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, the fragment_container id from the io.rong.imkit resources, is the FrameLayout
        // and goes first in the parent's parameter list; slot 1 becomes the trailing View.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (ImageView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[4], (View) bindings[1]);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only marks the binding clean; there are no view updates to apply.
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
