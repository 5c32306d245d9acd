/*
 * Renders and handles taps on SeduxCall chat messages, which show a video that must be unlocked
 * and then stays viewable until an expiry time. All per-message state lives in the message
 * expansion map under the key "state" ("1" locked, "2" unlocked with countdown, "3" expired), plus
 * "times", "videotime", "realimageurl", "video_path" and "localpath". The unlock flow in
 * onItemClick writes state "2" with an expiry. bindMessageContentViewHolder reads that expiry,
 * runs a CountdownManager timer and writes state "3" when the time is reached. Each expansion
 * write posts a SeduxClearPreminum event.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.R;
import io.rong.imkit.SeduxCall;
import io.rong.imkit.event.SeduxClearPreminum;
import io.rong.imkit.feature.resend.ResendManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.tools.JumpUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import user.EventBusHelper;

import callback.DialogClickCallback;

import app.util.ClickThrottle;
import app.util.ToastUtils;
import app.util.MmkvStore;
import app.util.CurrencyUtils;
import app.util.CountdownManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.LoadingDialog;

/**
 * Message provider registered for SeduxCall content; the view type is chosen by isMessageViewType.
 */
public class SeduxTilsPugin extends BaseMessageItemProvider<SeduxCall> {

    Disposable mdDisposable;

    /**
     * Bubble and read state are turned off because the item layout draws its own background, which
     * the bind step sets on ll_over by message direction.
     */
    public SeduxTilsPugin() {
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
    }

    /**
     * The null check lets callers invoke this whether or not a subscription was ever stored.
     */
    public void closeDis(){
        if (mdDisposable!=null){
            mdDisposable.dispose();
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SeduxCall;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        // Inflated with attachToRoot false because the list adapter adds the row to the parent
        // itself.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.sedux_attacher_blue_item, group, false);
        return new ViewHolder(group.getContext(), view);
    }


    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder holder, SeduxCall content, UiMessage message, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> bindingAdapter) {
        SeduxEllipsizeKissView ivTakePhoto = viewHolder.getView(R.id.rc_shape_image);
        ImageView read = viewHolder.getView(R.id.rc_read_text);
        ImageView ivEye = viewHolder.getView(R.id.iv_msg_eye);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        TextView tvVideoTime = viewHolder.getView(R.id.tv_video_time); //视频时间
        LinearLayout ll_over = viewHolder.getView(R.id.ll_over);
        RelativeLayout rl_video = viewHolder.getView(R.id.rl_video);
        LinearLayout llPrivateTime = viewHolder.getView(R.id.ll_private_time);
        LinearLayout llVideotime = viewHolder.getView(R.id.ll_videotime);
        SeduxEllipsizeKissView shadowview = viewHolder.getView(R.id.shadowview);
        // Direction decides the ll_over background and the read icon drawn at the end of the bind.
        boolean isSender = message.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        //发送事件
        if (message.getState() == 2){//已发送

        }else if (message.getState() == 1){
            // A UiMessage state of 1 queues the message id with ResendManager, so every rebind of
            // such a row requests the resend again.
            ResendManager.getInstance().needResend(message.getMessageId());
        }
        if (isSender) {
            ll_over.setBackgroundResource(R.drawable.sedux_apear);
        } else {
            ll_over.setBackgroundResource(R.drawable.sedux_chatroom_wimdow);
        }
        // Tagging the recycled row with the message UId lets the countdown callback below detect
        // that the row now shows another message and skip its update.
        viewHolder.getConvertView().setTag(message.getMessage().getUId());
        content.getThumUri();
        // The "videotime" value is divided by 1000 before formatting, for example "65000" becomes
        // 65; a non-numeric value would throw NumberFormatException here.
        if (message.getMessage().getExpansion() != null && message.getMessage().getExpansion().get("videotime") != null) {
            llVideotime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(DateUtils.formatDuration(Long.valueOf(Long.parseLong(message.getMessage().getExpansion().get("videotime"))/1000)));
        } else {
            llVideotime.setVisibility(View.GONE);
        }
        // Without a remote URI only a blurred placeholder colour is drawn, and the state-driven
        // visibility below is not touched.
        if (content.getRemoteUri() != null) {
            // 仅加载网络图片, 非base64图片
            if (message.getMessage().getExpansion()!=null && message.getMessage().getExpansion().get("state")!=null &&
                    message.getMessage().getExpansion().get("state").equals("2")){
                // State "2" means unlocked: the preview image comes from "realimageurl" with a
                // token query appended, or else from the cached remote URI loaded without blur.
                shadowview.setVisibility(View.GONE);
                if (message.getMessage().getExpansion().get("realimageurl")!=null) {
                    ImageLoader2.loadImage(ivTakePhoto, message.getMessage().getExpansion().get("realimageurl") + CurrencyUtils.getTokenQuery(message.getMessage().getExpansion().get("realimageurl")));
                }else {
                    ImageLoader2.loadImageCached(ivTakePhoto, content.getRemoteUri().toString(), false);
                }
                read.setVisibility(View.GONE);
                ivEye.setVisibility(View.VISIBLE);
                llPrivateTime.setVisibility(View.VISIBLE);
                // "times" holds the expiry and is compared with DateUtils.getUniqueId(); for
                // example, with times = 1200 and a current value of 1000, a countdown of 200
                // starts. An expiry already reached goes straight to the state "3" write in the
                // else branch.
                if (message.getMessage().getExpansion().get("times")!=null && Long.parseLong(message.getMessage().getExpansion().get("times"))>Long.valueOf(DateUtils.getUniqueId())) {
                    llPrivateTime.setVisibility(View.VISIBLE);
                    Long ti = Long.valueOf(message.getMessage().getExpansion().get("times"));
                    tvTime.setText("");
                    // Cancelling by message id first keeps a rebind from running two timers for
                    // the same message.
                    CountdownManager.INSTANCE.cancel(message.getMessageId());
                    CountdownManager.INSTANCE.start(message.getMessageId(), ti - Long.valueOf(DateUtils.getUniqueId()),new CountdownManager.CountDownListener(){

                        @Override
                        public void onCountDownTick(int tag, long time) {
                            // A null or mismatched tag means the row has been recycled, so the
                            // tick must not write into another message's TextView.
                            Object rowTag = viewHolder.getConvertView().getTag();
                            if (rowTag == null || !rowTag.equals(message.getMessage().getUId())) {
                                return;
                            }
                            // Displayed time is capped at 3600, so any longer remaining time shows
                            // as the cap.
                            if (time>3600){
                                time = 3600;
                            }
                            if (time<0){
                                tvTime.setText("");
                            }else {
                                tvTime.setText(DateUtils.formatDuration(Long.valueOf(time)));
                            }
                        }

                        @Override
                        public void onCountDownFinish(int tag) {
                            // countdown finished: set the state to 3
                            HashMap<String,String> map = new HashMap<>();
                            // When the countdown ends, state "3" is stored remotely. On success
                            // the local expansion is replaced by this one-key map, so the next
                            // bind takes the expired branch.
                            map.put("state","3");
                            RongCoreClient.getInstance().updateMessageExpansion(map, message.getMessage().getUId() + "", new IRongCoreCallback.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    EventBusHelper.getInstance().post(new SeduxClearPreminum(message.getMessage().getUId()+""));
                                    message.getMessage().setExpansion(map);
                                }

                                @Override
                                public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                                }
                            });
                        }
                    });
                }else {
                    // The expiry has already passed, so any running timer is dropped and state "3"
                    // is written at once.
                    CountdownManager.INSTANCE.cancel(message.getMessageId());
                    HashMap<String,String> map = new HashMap<>();
                    map.put("state","3");
                    RongCoreClient.getInstance().updateMessageExpansion(map, message.getMessage().getUId() + "", new IRongCoreCallback.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            EventBusHelper.getInstance().post(new SeduxClearPreminum(message.getMessage().getUId()+""));
                            message.getMessage().setExpansion(map);
                        }

                        @Override
                        public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                        }
                    });
                }
                // The video area stays shown and the expired overlay stays hidden while the
                // message is unlocked.
                rl_video.setVisibility(View.VISIBLE);
                ll_over.setVisibility(View.GONE);
            }else if (message.getMessage().getExpansion()!=null && message.getMessage().getExpansion().get("state")!=null &&
                    message.getMessage().getExpansion().get("state").equals("3")){
                // Expired messages cancel any timer, hide the video area and show only the ll_over
                // overlay.
                CountdownManager.INSTANCE.cancel(message.getMessageId());
                shadowview.setVisibility(View.GONE);
                rl_video.setVisibility(View.GONE);
                ll_over.setVisibility(View.VISIBLE);
            }else {
                // Any other state, including a missing expansion, is treated as locked: the image
                // loads blurred behind the shadow view and the read icon replaces the eye and
                // timer.
                shadowview.setVisibility(View.VISIBLE);
                ImageLoader2.loadImageCached(ivTakePhoto, content.getRemoteUri().toString(), true);
                read.setVisibility(View.VISIBLE);
                ivEye.setVisibility(View.GONE);
                llPrivateTime.setVisibility(View.GONE);
                rl_video.setVisibility(View.VISIBLE);
                ll_over.setVisibility(View.GONE);
            }

        } else {
            // no remote image: show a placeholder color
            ImageLoader2.loadBlurredResource(ivTakePhoto, R.color.black47,true);
        }
        if (isSender) {
            read.setImageResource(R.drawable.executor_whitebg_checkbox);
        } else {
            read.setImageResource(R.drawable.avatarbg_slow_backgroud);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, SeduxCall imageMessage) {
        // The conversation list summary uses a fixed string resource whatever the message content
        // is.
        return new SpannableString(context.getString(R.string.rc_conversation_summary_content_burn_video));
    }

    /**
     * The method always returns true, so every tap counts as handled, including ignored ones.
     */
    @Override
    protected boolean onItemClick(ViewHolder viewHolder, SeduxCall content, UiMessage uiMessage, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> bindingAdapter) {
        boolean isSender = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        // A missing expansion or state "3" makes the tap a no-op, so expired videos cannot be
        // reopened.
        if (uiMessage.getMessage().getExpansion() == null || "3".equals(uiMessage.getMessage().getExpansion().get("state"))){
            return true;
        }
        // The UId is required as the "message_id" request parameter and as the expansion key, so
        // messages without one are ignored.
        if (uiMessage.getMessage().getUId() == null || uiMessage.getMessage().getUId().isEmpty()) {
            return true;
        }
        // Throttling drops rapid repeated taps so that duplicate unlock requests and dialogs are
        // not opened.
        if (ClickThrottle.isTapThrottled()) {
            return true;
        }
        //视频播放事件

        if (isSender) {
            // The sender plays the local file at "localpath" when it still exists; otherwise the
            // URL is fetched from the server.
            if (!TextUtils.isEmpty(uiMessage.getMessage().getExpansion().get("localpath")) && new File(uiMessage.getMessage().getExpansion().get("localpath")).exists()) {
                Bundle bundle = new Bundle();
                bundle.putString("video_path", uiMessage.getMessage().getExpansion().get("localpath"));
                JumpUtils.startPictureVideoPlayActivity(viewHolder.getContext(), bundle);
            }else {
                playUnlockedVideo(viewHolder, uiMessage);
            }
        } else {
            // A receiver with state "1" must unlock, possibly paying, before playing; state "2"
            // plays the stored "video_path" directly, and other states do nothing.
            if ("1".equals(uiMessage.getExpansion().get("state"))) {
                unlockVideoWithPayment(viewHolder, uiMessage);
            }else if ("2".equals(uiMessage.getExpansion().get("state"))){
                Bundle bundle = new Bundle();
                bundle.putString("video_path", uiMessage.getMessage().getExpansion().get("video_path"));
                JumpUtils.startPictureVideoPlayActivity(viewHolder.getContext(), bundle);
            }

        }

        return true;
    }

    private void playUnlockedVideo(ViewHolder viewHolder, UiMessage uiMessage) {
        // The loading dialog is dismissed on every outcome (error, failure or success) in the
        // callbacks below.
        LoadingDialog.showCancelableCurrentDialog();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", uiMessage.getMessage().getUId());
        SeduxInstanceArea.putNormalRequest("v2/messages/unlock", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismissDialog();
            }

            @Override
            protected void onFailure(int responseCode, String msg) {
                super.onFailure(responseCode, msg);
                LoadingDialog.dismissDialog();
                ToastUtils.showToast(msg);
            }
            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(JSONObject body, String successMessage) {
                super.onSuccess(body, successMessage);
                LoadingDialog.dismissDialog();
                // Only "private_url" is used here; unlike unlockVideoWithPayment, no expansion is
                // written on this path.
                String private_url = body.getString("private_url");
                Bundle bundle = new Bundle();
                bundle.putString("video_path", private_url);
                JumpUtils.startPictureVideoPlayActivity(viewHolder.getContext(), bundle);
            }
        }, params);
    }

    private void unlockVideoWithPayment(ViewHolder viewHolder, UiMessage uiMessage) {
        // The request is the same unlock call as playUnlockedVideo; the difference is in how
        // failures and success are handled.
        LoadingDialog.showCancelableCurrentDialog();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", uiMessage.getMessage().getUId());
        SeduxInstanceArea.putNormalRequest("v2/messages/unlock", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismissDialog();
            }

            @Override
            protected void onFailure(int responseCode, String msg) {
                super.onFailure(responseCode, msg);
                LoadingDialog.dismissDialog();
                // Two response codes lead to purchase screens, and each retries this same method
                // after payment; any other code only shows the server message.
                switch (responseCode) {
                    case 30300:// offer a one-time payment
                        // Casting the context to Activity assumes the row was inflated inside an
                        // Activity context; otherwise a ClassCastException is thrown here.
                        OneTimePaymentDialog oneTimePaymentDialog = new OneTimePaymentDialog((Activity) viewHolder.getContext(), "chat/unlock_video", 2,uiMessage.getSenderUserId());
                        oneTimePaymentDialog.show();
                        oneTimePaymentDialog.setDialogPayCallBack(() -> unlockVideoWithPayment(viewHolder, uiMessage));

                        // The dialog's left and right links open the privacy and terms pages, with
                        // URLs taken from MmkvStore and falling back to string resources.
                        oneTimePaymentDialog.setDialogClickCallBack(new DialogClickCallback() {
                            @Override
                            public void onLeftBack() {
                                ARouter.getInstance().build("/main/web_activity").
                                        withString("url", MmkvStore.getInstance().getStringWithDefault("privacy_url", AppUtils.getStringRes(R.string.url_pravicy))).navigation();
                            }

                            @Override
                            public void onRightBack() {
                                ARouter.getInstance().build("/main/web_activity").
                                        withString("url", MmkvStore.getInstance().getStringWithDefault("terms_url", AppUtils.getStringRes(R.string.url_agreement))).navigation();
                            }
                        });
                        break;
                    // Code 30100 opens the premium page; onPaySuccess repeats the unlock call,
                    // which then ends in onSuccess or another failure code.
                    case 30100:// open the premium purchase page
                        SeduxCertificate.showPremiumPage((Activity) viewHolder.getContext(), "chat/unlock_video", 4, new SeduxCertificate.SeduxWorkaroundTips() {
                            @Override
                            public void onPaySuccess() {
                                unlockVideoWithPayment(viewHolder, uiMessage);
                            }
                        }, null,uiMessage.getSenderUserId());
                        break;
                    default:
                        ToastUtils.showToast(msg);
                        break;
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            protected void onSuccess(JSONObject body, String successMessage) {
                // The video opens with "private_url" before the expansion update is attempted, so
                // playback does not wait on that update.
                LoadingDialog.dismissDialog();
                super.onSuccess(body, successMessage);
                String preview_url = body.getString("preview_url");
                String private_url = body.getString("private_url");
                // "expired_timestamp" becomes the "times" expiry that the bind step counts down
                // to; a missing or non-numeric value throws here, after the player has already
                // started.
                long expired_timestamp = Long.parseLong(body.getString("expired_timestamp"));
                Bundle bundle = new Bundle();
                bundle.putString("video_path", private_url);
                JumpUtils.startPictureVideoPlayActivity(viewHolder.getContext(), bundle);
                // Only a first unlock from state "1" writes the new expansion. It stores state
                // "2", the expiry, the carried-over "videotime", the preview as "realimageurl" and
                // the playable "video_path", which later taps and binds read.
                if (uiMessage.getExpansion().get("state").equals("1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("state", "2");
                    map.put("times", expired_timestamp + "");
                    map.put("videotime",uiMessage.getExpansion().get("videotime"));
                    map.put("realimageurl", preview_url);
                    map.put("video_path", private_url);
                    RongCoreClient.getInstance().updateMessageExpansion(map, uiMessage.getMessage().getUId(), new IRongCoreCallback.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            EventBusHelper.getInstance().post(new SeduxClearPreminum(uiMessage.getMessage().getUId()+""));
                            uiMessage.getMessage().setExpansion(map);
                        }

                        @Override
                        public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

                        }
                    });
                }
            }
        }, params);
    }

    /**
     * Destruct-timer listener that writes the remaining time into the UiMessage rather than into
     * views.
     */
    private static class SeduxRefresh implements RongIMClient.DestructCountDownTimerListener {
        /**
         * A weak reference lets a recycled ViewHolder be collected while the timer still holds
         * this listener.
         */
        private WeakReference<ViewHolder> holderRef;
        private UiMessage uiMessage;

        public SeduxRefresh(ViewHolder holder, UiMessage uiMessage) {
            holderRef = new WeakReference<>(holder);
            this.uiMessage = uiMessage;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageUId) {
            // 检查uiMessage的消息UID是否与目标消息UID相同，以确保是要更新的消息
            if (uiMessage.getMessage().getUId().equals(messageUId)) {
                // The update goes ahead only when the holder still exists and its row tag equals
                // the ticking UId. A surviving holder is then given a remaining time of at least
                // 1, so a zero tick is not stored as 0.
                final ViewHolder holder = holderRef.get();

                // 检查viewholder是否仍然有效（没有被回收）
                if (holder != null) {
                    // 检查viewholder的消息UID是否与目标消息UID相匹配
                    if (messageUId.equals(holder.getConvertView().getTag())) {
                        // 确保剩余时间至少为1
                        long time = Math.max(millisUntilFinished, 1);

                        // 更新uiMessage的destructTime属性为剩余时间的字符串表示
                        uiMessage.setDestructTime(String.valueOf(time));
                    }
                }
            }
        }

        @Override
        public void onStop(String messageUId) {
            // 检查uiMessage的消息UID是否与目标消息UID相同，以确保是要停止更新的消息
            if (uiMessage.getMessage().getUId().equals(messageUId)) {
                // Clearing destructTime to null marks the countdown as stopped, under the same UId
                // and tag checks as onTick.
                final ViewHolder holder = holderRef.get();

                // 检查viewHolder是否仍然有效（没有被回收）
                if (holder != null) {
                    // 检查viewHolder的消息UID是否与目标消息UID相匹配
                    if (messageUId.equals(holder.getConvertView().getTag())) {
                        // 将uiMessage的destructTime属性设置为null，表示停止销毁倒计时
                        uiMessage.setDestructTime(null);
                    }
                }
            }
        }
    }
}
