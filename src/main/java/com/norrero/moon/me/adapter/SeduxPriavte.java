/*
 * Shows the people who liked the current user as a two-column staggered grid, with one header and
 * an optional footer. Locked cards show a blurred cover; tapping one posts an unlock request,
 * sometimes after a tip dialog, and some failure codes open a premium page or a one-time payment
 * dialog instead. Unlocked cards open the profile detail screen. Every card's like button posts a
 * follow; when the response reports a match, the card is removed, the static likeCount is
 * decremented and several bus events are posted. The footer margin depends on likeCount, and
 * selectedUserId links opening a profile to the decision about showing the matched screen.
 */
package com.norrero.moon.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.main.SeduxExtraActivity;
import com.norrero.moon.me.bean.SeduxDoubleVolume;
import com.norrero.moon.me.event.HXObservableCross;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.AppDialogKtHelperKt;
import com.galrafen.you.libs.widget.IGFlashchatImage;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.XZNumberService;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.empty.SeduxFlagView;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.Analytics;
import app.util.ClickThrottle;
import app.util.ImageLoader2;
import app.util.MmkvStore;
import app.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import refresh.MeRefreshEvent;

import events.NotifyEvent;
import events.UserMatchedEvent;
import events.WlmEvent;

import callback.DialogClickCallback;

import user.AppState;
import user.EventBusHelper;
import user.UserInfoManager;

public class SeduxPriavte extends SeduxOverlayGird<SeduxDoubleVolume, BaseViewHolder> {

    /**
     * Holds the id of the last profile opened from a card. The like button clears it before
     * posting. A matched response skips the matched screen only when this equals the liked id,
     * which means the profile was opened while the like was pending.
     */
    String selectedUserId = "";
    /**
     * This is static, so every instance shares one count. setLikeCount writes it, each match
     * decrements it, the footer margin depends on it, and each header bind posts it.
     */
    public static int likeCount = 0;

    /**
     * Sets up the grid, the RecyclerView margins, the adapter binding and the header in one step,
     * so the caller only needs to construct the adapter.
     */
    public SeduxPriavte(RecyclerView recyclerView, int style) {
        super(recyclerView, R.layout.sedux_wimdow_gender);

        setEmptyView(new SeduxFlagView("No new likes yet", io.rong.imkit.R.drawable.black_downloading, style));

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Existing params are reused when they already support margins. Otherwise they are wrapped
        // in MarginLayoutParams, because plain LayoutParams have no setMargins.
        ViewGroup.LayoutParams oldLayoutParams = recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams;
        if (oldLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) oldLayoutParams;
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(oldLayoutParams);
        }
        int topMargin = AppUtils.getDimenPixelOffset(io.rong.imkit.R.dimen.m_px_10);
        layoutParams.setMargins(0, topMargin, AppUtils.getDimenPixelOffset(io.rong.imkit.R.dimen.slashMention),
                AppUtils.getDimenPixelOffset(io.rong.imkit.R.dimen.conversionLogout));
        recyclerView.setLayoutParams(layoutParams);
        // The adapter is attached before the header is added.
        recyclerView.setAdapter(this);
        // The header layout is chosen once, from VIP status at construction.
        if (UserInfoManager.getInstance().isVip()) {
            addHeaderView(getItemView(R.layout.zv_complet_texture, recyclerView));
        } else {
            addHeaderView(getItemView(R.layout.sedux_verify_tooth_header, recyclerView));
        }
    }

    /**
     * Opens the one-time payment dialog for the given event id and access string. The left button
     * opens the stored privacy URL, which defaults to an empty string when nothing is stored. The
     * right button opens the stored terms URL, which falls back to the agreement string resource.
     */
    final void showPaymentDialog(int eventId, String access) {
        OneTimePaymentDialog paymentDialog = new OneTimePaymentDialog((Activity) mContext, access, eventId, "");
        paymentDialog.show();
        paymentDialog.setDialogClickCallBack(new DialogClickCallback() {
            @Override
            public void onLeftBack() {
                ARouter.getInstance().build("/main/web_activity")
                        .withString("url", MmkvStore.getInstance().getString("privacy_url", ""))
                        .navigation();
            }

            @Override
            public void onRightBack() {
                ARouter.getInstance().build("/main/web_activity")
                        .withString("url", MmkvStore.getInstance().getString("terms_url", AppUtils.getStringRes(R.string.url_agreement)))
                        .navigation();
            }
        });
    }

    private void openUserDetail(SeduxDoubleVolume item, View view) {
        // Rapid repeat taps are dropped here, so only one detail screen opens.
        if (ClickThrottle.isTapThrottled()) {
            return;
        }
        // Recorded before navigating so that a pending like on the same profile can tell that the
        // detail screen was opened.
        selectedUserId = item.getId();
        // The whole item is serialized to JSON for the detail screen, with its id also passed
        // separately as uid.
        ARouter.getInstance().build("/match/userdetail_activity").withString("data", JSON.toJSONString(item))
                .withString("uid", item.getId()).withInt("comeType", 1).navigation();
    }

    @Override
    protected void convertFooter(BaseViewHolder helper) {
        super.convertFooter(helper);
        // The tip only shows when there is at least one data item, so an empty list shows just the
        // empty view.
        if (getDataItemCount() > 0) {
            helper.getView(R.id.tv_foot_tip).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.tv_foot_tip).getLayoutParams();
            // With likeCount 2 and a VIP user the top margin uses judgeRoute, and with a non-VIP
            // user it uses utilsNone. With likeCount 3 or more it uses conversationRecall whatever
            // the VIP status.
            if (likeCount < 3) {
                if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().isVip()) {
                    layoutParams.topMargin = AppUtils.getDimensionOffset(mContext, io.rong.imkit.R.dimen.judgeRoute);
                } else {
                    layoutParams.topMargin = AppUtils.getDimensionOffset(mContext, io.rong.imkit.R.dimen.utilsNone);
                }
            } else {
                layoutParams.topMargin = AppUtils.getDimensionOffset(mContext, io.rong.imkit.R.dimen.conversationRecall);
            }
            helper.getView(R.id.tv_foot_tip).setLayoutParams(layoutParams);
        } else {
            helper.getView(R.id.tv_foot_tip).setVisibility(View.GONE);
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper) {
        super.convertHeader(helper);
        // Every count text and unlock image in the header is hidden, whichever of the two header
        // layouts was inflated.
        helper.getTextView(R.id.tv_wlm_head_count).setVisibility(View.GONE);
        helper.getTextView(R.id.tv_wlm_count_text).setVisibility(View.GONE);
        helper.getTextView(R.id.tv_wlm_head_text).setVisibility(View.GONE);
        helper.getImageView(R.id.iv_unlock_profiles).setVisibility(View.GONE);
        helper.getImageView(R.id.iv_unlock_vip_profiles).setVisibility(View.GONE);
        // Each header bind broadcasts the current likeCount, so listeners are refreshed whenever
        // the header is redrawn.
        EventBusHelper.getInstance().post(new HXObservableCross(likeCount));
    }

    @Override
    protected void convertData(final BaseViewHolder helper, final SeduxDoubleVolume item, int position, boolean isScrolling) {
        // Without covers the image and card click handler are cleared, so nothing carries over
        // from a recycled holder.
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            // A locked card hides the name, age and like button and loads the first cover blurred.
            // Its tap starts the unlock flow instead of opening the profile.
            if (item.isLocked()) {
                helper.getImageView(R.id.iv_wlm_bg).setVisibility(View.GONE);
                helper.findLinearLayout(R.id.ll_wlm_name_unlock).setVisibility(View.GONE);
                helper.getImageView(R.id.iv_wlm_vague).setVisibility(View.VISIBLE);
                helper.getTextView(R.id.tv_wlm_name).setVisibility(View.GONE);
                helper.getTextView(R.id.tv_wlm_age).setVisibility(View.GONE);
                ImageLoader2.loadBlurred(helper.getImageView(R.id.si_wlm_image), item.getCovers().get(0).getUrl());
                helper.findImageButton(R.id.iv_wlm_like_btn).setVisibility(View.GONE);
                helper.getView(R.id.cl_root_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isTapThrottled()) {
                            return;
                        }
                        // The request is sent at once, with no tip, when the stored wlm_tip_show
                        // flag is false or when SeduxExtraActivity.unlockWlmCount is zero or less.
                        if (!AttrsFacade.resolveInstance().getBoolean("wlm_tip_show", true) || SeduxExtraActivity.unlockWlmCount <= 0) {
                            sendUnlockRequest(item, position);
                            return;
                        }
                        // The dialog needs a live Activity, so the tap is ignored if the hosting
                        // Activity is gone.
                        if (!AppUtils.isActivityAlive((Activity) mContext)) {
                            return;
                        }
                        // Only onConfirm sends the request, and cancelling leaves the card locked.
                        AppDialogKtHelperKt.createWlmTipDialog(mContext, new XZNumberService() {
                            @Override
                            public void onConfirm() {
                                sendUnlockRequest(item, position);
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                    }

                    // Posts the unlock for this user id with from set to all. On success the item
                    // is marked unlocked and its row is refreshed.
                    final void sendUnlockRequest(SeduxDoubleVolume item, int position) {
                        SeduxInstanceArea.post("v4/wlm/unlock", new SeduxTouch<JSONObject>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtils.showToast(e.toString());
                            }

                            @Override
                            protected void onFailure(int code, String message) {
                                super.onFailure(code, message);
                                // Codes 30100 and 30103 open the premium page, and a successful
                                // payment there redraws the whole list. Code 30800 opens the
                                // one-time payment dialog. Code 30801 posts a MeRefreshEvent and
                                // shows the message. Any other code only shows the message.
                                if (code == 30100 || code == 30103) {
                                    if (!AppUtils.isActivityAlive((Activity) mContext)) {
                                        return;
                                    }
                                    SeduxCertificate.showPremiumPage((Activity) mContext, "wlm/unlock_wlm", 5, new SeduxCertificate.SeduxWorkaroundTips() {
                                        @Override
                                        public void onPaySuccess() {
                                            notifyDataSetChanged();
                                        }
                                    }, null, item.getId());
                                } else if (code == 30800) {
                                    if (!AppUtils.isActivityAlive((Activity) mContext)) {
                                        return;
                                    }
                                    showPaymentDialog(4, "wlm/unlock_wlm");
                                } else if (code == 30801) {
                                    EventBusHelper.getInstance().post(new MeRefreshEvent());
                                    ToastUtils.showToast(message);
                                } else {
                                    ToastUtils.showToast(message);
                                }
                            }

                            @Override
                            protected void onSuccess(JSONObject response, String msg) {
                                super.onSuccess(response, msg);
                                item.setLocked(false);
                                // The row is refreshed at position + 1 because the constructor
                                // always adds one header ahead of the data. A position beyond
                                // getItemCount falls back to a full refresh.
                                if (position > getItemCount()) {
                                    notifyDataSetChanged();
                                } else {
                                    notifyItemChanged(position + 1);
                                }
                            }
                        }, "user_id", item.getId(), "from", "all");
                    }
                });
            } else {
                // An unlocked card restores every view the locked branch hid, and resets the like
                // button to its enabled default drawable, because holders are recycled.
                helper.getImageView(R.id.iv_wlm_bg).setVisibility(View.VISIBLE);
                helper.findLinearLayout(R.id.ll_wlm_name_unlock).setVisibility(View.VISIBLE);
                helper.getImageView(R.id.iv_wlm_vague).setVisibility(View.GONE);
                helper.getTextView(R.id.tv_wlm_name).setVisibility(View.VISIBLE);
                helper.getTextView(R.id.tv_wlm_age).setVisibility(View.VISIBLE);
                ImageLoader2.loadImageCached(helper.getImageView(R.id.si_wlm_image), item.getCovers().get(0).getUrl(), true);
                helper.findImageButton(R.id.iv_wlm_like_btn).setVisibility(View.VISIBLE);
                helper.findImageButton(R.id.iv_wlm_like_btn).setEnabled(true);
                helper.findImageButton(R.id.iv_wlm_like_btn).setImageDrawable(ContextCompat.getDrawable(
                        helper.findImageButton(R.id.iv_wlm_like_btn).getContext(), R.drawable.folder_boots));
                // Unlocked cards open the profile detail screen, subject to the tap throttle in
                // openUserDetail.
                helper.getView(R.id.cl_root_view).setOnClickListener(view -> openUserDetail(item, view));
            }
        } else {
            helper.getImageView(R.id.si_wlm_image).setImageDrawable(null);
            helper.getImageView(R.id.iv_wlm_vague).setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.cl_root_view).setOnClickListener(null);
        }
        helper.getImageView(R.id.iv_crwon).setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.si_wlm_new).setVisibility(item.isNewPeople() ? View.VISIBLE : View.GONE);
        helper.getTextView(R.id.tv_wlm_name).setText(item.getNick_name());
        // The age is prefixed with ", " so that it reads as a suffix to the nickname.
        helper.getTextView(R.id.tv_wlm_age).setText(", " + item.getAge());
        helper.getImageView(R.id.iv_user_online_active).setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
        // While a user is online, the recent-activity icon is hidden and the waiting text follows
        // isUnlocked_waiting. While offline, the text is always hidden and the recent icon follows
        // isRecently_active.
        if (item.isOnline()) {
            helper.getImageView(R.id.iv_user_online_recent).setVisibility(View.GONE);
            if (item.isUnlocked_waiting()) {
                helper.getTextView(R.id.tv_wlm_txt).setVisibility(View.VISIBLE);
            } else {
                helper.getTextView(R.id.tv_wlm_txt).setVisibility(View.GONE);
            }
        } else {
            helper.getImageView(R.id.iv_user_online_recent).setVisibility(item.isRecently_active() ? View.VISIBLE : View.GONE);
            helper.getTextView(R.id.tv_wlm_txt).setVisibility(View.GONE);
        }
        // A new flow layout and a new tag adapter are created on every bind, so no tags from a
        // recycled holder remain. Each line holds at most three tags.
        FlowLayoutManager flowLayoutManager = new IGFlashchatImage();
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.maxItemsPerLine(3);
        // Nested scrolling is turned off so the tag list does not take scroll gestures from the
        // outer grid.
        helper.findRecyclerView(R.id.rv_wlm_tags).setNestedScrollingEnabled(false);
        helper.findRecyclerView(R.id.rv_wlm_tags).setLayoutManager(flowLayoutManager);
        SeduxAffffffDecoder tagsAdapter = new SeduxAffffffDecoder(mContext);
        helper.findRecyclerView(R.id.rv_wlm_tags).setAdapter(tagsAdapter);
        if (item.getInterests() != null && item.getInterests().size() > 0) {
            helper.findRecyclerView(R.id.rv_wlm_tags).setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getInterests().size(); i++) {
                tagsAdapter.add(item.getInterests().get(i));
            }
        } else {
            helper.findRecyclerView(R.id.rv_wlm_tags).setVisibility(View.GONE);
        }
        ImageButton button = helper.findImageButton(R.id.iv_wlm_like_btn);
        // The like listener is set for every card, with or without covers, and it captures the
        // position from bind time.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.likeClicked = true;
                // The button switches to the pending drawable and is disabled until the request
                // ends. Every outcome except a match restores it.
                button.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.hundred_info_vague));
                button.setEnabled(false);
                // Cleared so that a match response only skips the matched screen if the profile is
                // opened after this tap.
                selectedUserId = "";
                SeduxInstanceArea.post("v1/followings", new SeduxTouch<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (button != null) {
                            button.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.folder_boots));
                            button.setEnabled(true);
                        }
                        ToastUtils.showToast(e.toString());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (button != null) {
                            button.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.folder_boots));
                            button.setEnabled(true);
                        }
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(JSONObject data, String msg) {
                        super.onSuccess(data, msg);
                        // fastjson's getBooleanValue returns false for a missing key, so each flag
                        // below only fires when the response sets it to true.
                        if (data.getBooleanValue("notification")) {
                            EventBusHelper.getInstance().post(new NotifyEvent(2));
                        }
                        if (data.getBooleanValue("location_check")) {
                            EventBusHelper.getInstance().post(new WlmEvent());
                        }
                        if (data.getBooleanValue("matched")) {
                            // The matched screen gets the current user's cover and the liked
                            // user's avatar.
                            if (!selectedUserId.equals(item.getId())) {
                                ARouter.getInstance().build("/match/matched_activity")
                                        .withString("uid", item.getId())
                                        .withString("avatar", UserInfoManager.getInstance().getCoverUrl())
                                        .withString("target_avatar", item.getAvatar().getUrl())
                                        .navigation();
                            }
                            // The card is removed by its bind-time position. likeCount drops by
                            // one, and an HXObservableCross of -1 is posted so that listeners can
                            // apply the same decrement.
                            remove(position);
                            likeCount--;
                            EventBusHelper.getInstance().post(new UserMatchedEvent(item.getId()));
                            EventBusHelper.getInstance().post(new HXObservableCross(-1));
                            // Records a like_back analytics event with the liked user's gender,
                            // nickname and id.
                            Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "like_back",
                                    "passive_user_gender", item.getGender(),
                                    "passive_user_nickname", item.getNick_name(),
                                    "passive_user_id", item.getId());
                        } else {
                            // No match, so the button returns to its idle state and can be pressed
                            // again.
                            if (button != null) {
                                button.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.folder_boots));
                                button.setEnabled(true);
                            }
                        }
                    }
                }, "id", item.getId(), "source", "wlm");
            }
        });
    }

    public void hideFooter() {
        goneFooterView();
    }

    /**
     * Writes the shared static count, which affects every instance of this adapter.
     */
    public void setLikeCount(int count) {
        likeCount = count;
    }


    /**
     * When no footer exists yet, any footer views are cleared and the failure layout is added.
     * Otherwise the existing footer is just made visible again.
     */
    public void showFailFooter(RecyclerView recyclerView) {
        if (getFooterItemCount() == 0) {
            removeAllFooterView();
            addFooterView(getItemView(R.layout.sedux_fail_ufda, recyclerView));
        } else {
            visiableFooterView();
        }
    }

}
