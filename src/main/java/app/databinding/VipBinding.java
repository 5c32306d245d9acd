/*
 * Resolves the views of one screen into the fields of VipBaseBinding. mapBindings collects 23
 * id-matched views plus the root into a 24-slot array. The private constructor casts each slot and
 * passes it to the base, and the root is cast with the rest and stored in the inherited
 * rootLayout. After that the root is tagged and invalidateAll schedules a rebind. No variables are
 * bound, so the rebind only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public class VipBinding extends VipBaseBinding  {

    /**
     * Slots 1 to 23 follow the order of these entries, and slot 0 is the root, so mapBindings
     * needs an array of 24. Ids come from both the app's R class and the io.rong.imkit R class,
     * and each slot needs a unique number across both.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view, 1);
        viewIdMap.put(io.rong.imkit.R.id.rl_top, 2);
        viewIdMap.put(io.rong.imkit.R.id.iv_back, 3);
        viewIdMap.put(R.id.rl_vip, 4);
        viewIdMap.put(R.id.tv_top_title, 5);
        viewIdMap.put(io.rong.imkit.R.id.tv_vip_day_title, 6);
        viewIdMap.put(R.id.tv_subscribed, 7);
        viewIdMap.put(R.id.fl_premium_limit_time_tip, 8);
        viewIdMap.put(R.id.tv_congratulation, 9);
        viewIdMap.put(R.id.tv_premium_timer, 10);
        viewIdMap.put(io.rong.imkit.R.id.tv_premium_timer_tip, 11);
        viewIdMap.put(R.id.ns_scroll_view, 12);
        viewIdMap.put(io.rong.imkit.R.id.mVipRecyclerView, 13);
        viewIdMap.put(R.id.tv_premium_cycle, 14);
        viewIdMap.put(io.rong.imkit.R.id.rv_me_privilege, 15);
        viewIdMap.put(io.rong.imkit.R.id.ll_agreement, 16);
        viewIdMap.put(io.rong.imkit.R.id.iv_login_check, 17);
        viewIdMap.put(io.rong.imkit.R.id.tv_login_agreement, 18);
        viewIdMap.put(io.rong.imkit.R.id.tv_vip_pravicy, 19);
        viewIdMap.put(io.rong.imkit.R.id.ll_bottom, 20);
        viewIdMap.put(R.id.tv_premium_discount, 21);
        viewIdMap.put(R.id.tv_confirm, 22);
        viewIdMap.put(R.id.iv_premium_limit_discount, 23);
    }

    public VipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIdMap));
    }
    private VipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 (fl_premium_limit_time_tip) is cast to TextView for limitTimeTip, and slot 10
        // (tv_premium_timer) to SeduxMusicVideoplayView for playerView. The layout must declare
        // those ids with those view types. Slot 0 goes to the base as rootLayout, ninth in the
        // argument list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (com.galrafen.you.libs.widget.SeduxMusicVideoplayView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[1]
            );
        // Refers to the base's rootLayout, which the super call has already set to slot 0, so that
        // slot must not be null here.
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
     * Moves dirtyFlags to 1 and schedules a rebind. hasPendingBindings reports true until
     * executeBindings resets the flags to 0.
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
     * With an empty switch, every field change is ignored and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
