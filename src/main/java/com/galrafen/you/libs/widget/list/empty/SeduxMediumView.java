/*
 * Empty-state item that always fills the list in both directions and carries an album lock icon.
 * What the icon does depends on the current user's flags: it is hidden for config-switch or audit
 * users, shows as unlocked for VIP or config-switch users, and otherwise shows as locked. Tapping
 * the locked icon opens the premium purchase page, and a successful payment unlocks the icon on
 * the spot.
 */
package com.galrafen.you.libs.widget.list.empty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;


import user.UserInfoManager;
import com.sedux.freyr.R;

public class SeduxMediumView extends SeduxSightVideoView {
    private final CharSequence text;
    private final int imageRes;
    private final int layoutRes;
    private final boolean fullScreen;
    private int textColorRes = 0;

    public SeduxMediumView(CharSequence text, int imageRes) {
        this(true, R.layout.emptyMedium, text, imageRes);
    }

    public SeduxMediumView(boolean fullScreen, int layoutRes, CharSequence text, int imageRes) {
        this.fullScreen = fullScreen;
        this.text = text;
        this.imageRes = imageRes;
        this.layoutRes = layoutRes;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        // The size is set to MATCH_PARENT whatever fullScreen holds. The cast needs the item to
        // sit in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(params);

        // Hiding the icon and choosing its image are separate checks, so a hidden icon still gets
        // an image and may still get a listener.
        if (UserInfoManager.getInstance().isConfigSwitchOn() || UserInfoManager.getInstance().isAuditUser()) {
            holder.findImageView(R.id.albumLock).setVisibility(View.GONE);
        }
        if (UserInfoManager.getInstance().isVip() || UserInfoManager.getInstance().isConfigSwitchOn()) {
            holder.findImageView(R.id.albumLock).setImageResource(R.drawable.albumUnlocked);
        } else {
            holder.findImageView(R.id.albumLock).setImageResource(R.drawable.albumLocked);

            holder.findImageView(R.id.albumLock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's context is cast to Activity, so this item has to be shown in a
                    // list that belongs to an activity.
                    SeduxCertificate.showPremiumPage(((Activity) holder.getContext()), "chat/purchase_private_album", 2, new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            // Marks the stored user as VIP before changing the icon, so later
                            // binds take the unlocked branch. Removing the listener stops further
                            // purchase prompts from this icon.
                            UserInfoManager.getInstance().putUserField("vip", Boolean.TRUE);
                            holder.findImageView(R.id.albumLock).setImageResource(R.drawable.albumUnlocked);
                            holder.findImageView(R.id.albumLock).setOnClickListener(null);
                        }
                    }, null, "");
                }
            });
        }

    }

    @Override
    public int getImageRes() {
        return imageRes;
    }

    @Override
    public int getImageViewId() {
        return R.id.emptyImage;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int getTextViewId() {
        return R.id.emptyText;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }
}
