/*
 * Binds a LinearLayout-rooted editing screen to the four view fields of EditFieldBinding. The
 * static table gives four view ids slots 1 to 4, so mapBindings fills a five-slot array with the
 * root in slot 0. The private constructor forwards slots 1 to 4 and keeps the root. invalidateAll,
 * hasPendingBindings and executeBindings share one flag that records whether a rebind pass is
 * owed.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sedux.freyr.R;

public class EditAboutBinding2 extends EditFieldBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_out_view, 1);
        sViewsWithIds.put(R.id.et_ed_aboutme, 2);
        sViewsWithIds.put(io.rong.imkit.R.id.tv_edit_num, 3);
        sViewsWithIds.put(R.id.tv_et_about_next, 4);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public EditAboutBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings is called unqualified here because it is a static member inherited from
        // ViewDataBinding. The count 5 is the root plus the four table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EditAboutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, so the first rebind is requested only after every view field and the root tag
        // are in place.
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
        return false;
    }
}
