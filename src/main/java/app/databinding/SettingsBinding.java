/*
 * Resolves the settings layout's views into the fields of SettingsBaseBinding. mapBindings gathers
 * 14 id-matched views plus the root into a 15-slot array, and the private constructor casts each
 * slot to its widget type and passes it to the base. The root is then tagged with this binding and
 * invalidateAll schedules the first rebind. Because no variables exist, executeBindings only
 * clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class SettingsBinding extends SettingsBaseBinding  {

    /**
     * Each row id is followed by its TextView id, so row and label take adjacent slots. For
     * example, ll_settings_policy is slot 9 and tv_pp is slot 10, and ll_terms is slot 13 and
     * tv_terms is slot 14. Slot 0 is the root, and the array size is 15.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(io.rong.imkit.R.id.iv_back, 2);
        viewIdMap.put(R.id.ll_settings_account, 3);
        viewIdMap.put(R.id.tv_my, 4);
        viewIdMap.put(R.id.tv_ver, 5);
        viewIdMap.put(R.id.tv_versionName, 6);
        viewIdMap.put(R.id.ll_communti, 7);
        viewIdMap.put(R.id.tv_com, 8);
        viewIdMap.put(R.id.ll_settings_policy, 9);
        viewIdMap.put(R.id.tv_pp, 10);
        viewIdMap.put(R.id.ll_settings_payment, 11);
        viewIdMap.put(R.id.tv_pa, 12);
        viewIdMap.put(R.id.ll_terms, 13);
        viewIdMap.put(R.id.tv_terms, 14);
    }
    private final RelativeLayout rootLayout;

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }
    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayouts are passed as slots 7, 3, 11, 9 and 13, and the TextViews as 8, 4, 12,
        // 10, 14, 5 and 6. This follows the base parameter order, so llCommunity receives slot 7
        // (ll_communti).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is cast to RelativeLayout, so the settings layout's root must be that type.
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
    /**
     * Flags go to 1 under the lock before requestRebind, so hasPendingBindings already reports
     * true when the rebind is queued.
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every id because no observable field is tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
