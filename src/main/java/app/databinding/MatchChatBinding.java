/*
 * Binds a RelativeLayout-rooted screen to the ten view fields of FriendBinding. Ten ids take slots
 * 1 to 10, so mapBindings fills an 11-slot array with the root at slot 0. The private constructor
 * forwards those slots in the parent's parameter order and keeps the root. Afterwards,
 * invalidateAll, hasPendingBindings and executeBindings share one flag that tells the framework
 * whether a rebind pass is due.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import org.libpag.PAGView;

public class MatchChatBinding extends FriendBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids come from both this app's resources and io.rong.imkit.R. Each value is a slot index,
        // so adding a view means adding a new slot and raising the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_left, 1);
        sViewsWithIds.put(R.id.iv_match_rightavatar, 2);
        sViewsWithIds.put(R.id.rl_right, 3);
        sViewsWithIds.put(R.id.iv_match_leftavatar, 4);
        sViewsWithIds.put(R.id.iv_red_heart, 5);
        sViewsWithIds.put(io.rong.imkit.R.id.pag_bg, 6);
        sViewsWithIds.put(R.id.ll_msg, 7);
        sViewsWithIds.put(R.id.et_match_message, 8);
        sViewsWithIds.put(R.id.iv_match_send, 9);
        sViewsWithIds.put(R.id.tv_finish, 10);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public MatchChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private MatchChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 (et_match_message) is cast to TextView and fills titleView. Slots 4 and 2 become
        // the left and right avatar fields, and slot 10 (tv_finish) becomes finishView.
        super(bindingComponent, root, 0, (TextView) bindings[8], (SeduxEllipsizeKissView) bindings[4], (SeduxEllipsizeKissView) bindings[2], (ImageView) bindings[9], (ImageView) bindings[5], (LinearLayout) bindings[7], (PAGView) bindings[6], (RelativeLayout) bindings[1], (RelativeLayout) bindings[3], (TextView) bindings[10]);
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
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // The flag is set before requestRebind, so both the scheduled pass and hasPendingBindings
        // see the binding as dirty.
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
