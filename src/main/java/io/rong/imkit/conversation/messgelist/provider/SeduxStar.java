/*
 * Renders and handles taps on chat items whose content is SeduxHacky, a picture whose look depends
 * on the "state" key in the message's expansion map. bindMessageContentViewHolder chooses one of
 * three looks: state "2" shows the picture with a countdown toward the "times" value, state "3"
 * shows the over panel, and any other state shows a blurred, shadowed preview. onItemClick calls
 * the "v2/messages/unlock" endpoint and opens the result through
 * invocationInsertedUptimePermissionsTheDetached. A receiver's unlock writes state "2", "times"
 * and "realimageurl" into the expansion, and an elapsed countdown later writes state "3" and posts
 * a SeduxClearPreminum event. The convert view's tag holds the message UId so that async callbacks
 * can tell whether a recycled holder still shows their message.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.dialog.OneTimePaymentDialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.image.ShapeImageView;

import io.rong.imkit.R;
import io.rong.imkit.SeduxHacky;
import io.rong.imkit.event.SeduxClearPreminum;
import io.rong.imkit.feature.resend.ResendManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import user.EventBusHelper;

import callback.DialogClickCallback;
import callback.PayCallback;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.CountdownManager;
import app.util.CurrencyUtils;
import app.util.CustomToast;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.LoadingDialog;
import app.util.MmkvStore;
import app.util.ToastUtils;

/**
 * Message list provider for SeduxHacky content: the adapter asks isMessageViewType to pick it,
 * then uses the create, bind, summary and click hooks below.
 */
public class SeduxStar extends BaseMessageItemProvider<SeduxHacky> {

    public SeduxStar() {
        // The bubble and read state from the base layout are turned off, so the inflated item
        // layout draws its own frame and read icon.
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;

    }


    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only SeduxHacky content matches, so every other message type falls through to other
        // providers.
        return messageContent instanceof SeduxHacky;
    }


    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adapter attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_laugh_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }


    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final SeduxHacky destructMessage, final UiMessage msg, int i, List<UiMessage> list, IViewProviderListener<UiMessage> versionVertical) {
        /**
         * 根据是否发送消息显示图片UI。
         */
        ShapeImageView bgImage = holder.getView(R.id.rc_shape_image);
        final ImageView iv_eye = holder.getView(R.id.iv_msg_eye);
        ImageView mRcReadText = holder.getView(R.id.rc_read_text);
        ShapeImageView shadowView = holder.getView(R.id.shadowview);
        final TextView tv_time = holder.getView(R.id.tv_time);
        LinearLayout ll_over = holder.getView(R.id.ll_over);
        RelativeLayout rl_pic = holder.getView(R.id.rl_pic);
        LinearLayout ll_private_time = holder.getView(R.id.ll_private_time);
        // Direction decides the over-panel background here and the read icon at the end of the
        // method.
        boolean isSend = msg.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        // A UiMessage in state 1 is registered with ResendManager by its local message id each
        // time it is bound.
        if (msg.getState() != 2 && msg.getState() == 1) {
            ResendManager.getInstance().needResend(msg.getMessageId());
        }
        if (isSend) {
            ll_over.setBackgroundResource(R.drawable.sedux_apear);
        } else {
            ll_over.setBackgroundResource(R.drawable.sedux_chatroom_wimdow);
        }
        // The UId tag is what the countdown tick callback compares against, so a tick for a
        // message whose holder was reused for another row is ignored.
        holder.getConvertView().setTag(msg.getMessage().getUId());
        // Without content or a remote URI there is no picture to show, so a blurred black colour
        // resource fills the image.
        if (destructMessage == null || destructMessage.getRemoteUri() == null) {
            ImageLoader2.loadBlurredResource(bgImage, R.color.black47, true);
        } else {
            // State "2" is the unlocked look; expansion values are strings, so the state is
            // compared as text.
            if (msg.getMessage().getExpansion() != null && msg.getMessage().getExpansion().get("state") != null && msg.getMessage().getExpansion().get("state").equals("2")) {
                shadowView.setVisibility(View.GONE);
                // The stored "realimageurl" is preferred and gets the token query appended;
                // otherwise the message's remote URI is loaded. The flag passed is false here,
                // while the locked branch passes true.
                if (msg.getMessage().getExpansion().get("realimageurl") != null) {
                    ImageLoader2.loadBlurredUrl(bgImage, msg.getMessage().getExpansion().get("realimageurl") + CurrencyUtils.getTokenQuery(msg.getMessage().getExpansion().get("realimageurl")), false);
                } else {
                    ImageLoader2.loadBlurredUrl(bgImage, destructMessage.getRemoteUri().toString(), false);

                }

                mRcReadText.setVisibility(View.GONE);
                iv_eye.setVisibility(View.VISIBLE);
                ll_private_time.setVisibility(View.VISIBLE);
                // "times" is parsed with Long.valueOf, so a non-numeric value throws. The
                // countdown runs only while it is greater than DateUtils.getUniqueId(); for
                // example times 1000 against 400 starts a countdown of 600.
                if (msg.getMessage().getExpansion().get("times") != null && Long.valueOf(msg.getMessage().getExpansion().get("times")) > Long.valueOf(DateUtils.getUniqueId())) {


                    ll_private_time.setVisibility(View.VISIBLE);
                    Long l = Long.valueOf(msg.getMessage().getExpansion().get("times"));
                    CountdownManager countdownManager = CountdownManager.INSTANCE;
                    // Cancelling by message id first keeps a rebind of the same row from running
                    // two countdowns for one message.
                    countdownManager.cancel(msg.getMessageId());
                    Log.e("messageId ---> ", msg.getMessageId() + " ");

                    // Cleared so a recycled view shows no stale time before the first tick
                    // arrives.
                    tv_time.setText("");
                    countdownManager.start(msg.getMessageId(), (l - Long.valueOf(DateUtils.getUniqueId())), new CountdownManager.CountDownListener() {
                        @Override
                        public void onCountDownTick(int id, long leftOverById) {
                            if (!Objects.equals(holder.getConvertView().getTag(), msg.getMessage().getUId())) {
                                return;
                            }
                            // Displayed time is capped at 3600, so a remaining 5000 is shown as
                            // formatDuration(3600).
                            if (leftOverById > 3600) {
                                leftOverById = 3600;
                            }
                            // A negative remainder shows an empty label instead of a formatted
                            // duration.
                            if (leftOverById < 0) {

                                tv_time.setText("");

                            }else {
                                String g = DateUtils.formatDuration(leftOverById);

                                Log.e("messageId --->minSecond:  ", msg.getMessageId() + "  --  " + g);

                                tv_time.setText(g);
                            }
                        }

                        @Override
                        public void onCountDownFinish(int id) {
                            Log.e("messageId ---> Finish  ", msg.getMessageId() + " ");
                            HashMap<String, String> map = new HashMap<>();

                            map.put("state", "3");

                            RongCoreClient.getInstance().updateMessageExpansion(map, "" + msg.getMessage().getUId(), new IRongCoreCallback.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    EventBusHelper.getInstance().post(new SeduxClearPreminum("" + msg.getMessage().getUId()));

                                    msg.getMessage().setExpansion(map);
                                }

                                @Override
                                public void onError(IRongCoreEnum.CoreErrorCode e) {

                                }
                            });
                        }
                    });
                } else {

                    // "times" is missing or not ahead of getUniqueId(), so no countdown is started
                    // and state "3" is written at once with the same success handling as the
                    // finish callback.
                    CountdownManager countdownManager = CountdownManager.INSTANCE;
                    countdownManager.cancel(msg.getMessageId());
                    HashMap<String, String> map = new HashMap<>();

                    map.put("state", "3");
                    RongCoreClient.getInstance().updateMessageExpansion(map, "" + msg.getMessage().getUId(), new IRongCoreCallback.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            EventBusHelper.getInstance().post(new SeduxClearPreminum("" + msg.getMessage().getUId()));

                            msg.getMessage().setExpansion(map);
                        }

                        @Override
                        public void onError(IRongCoreEnum.CoreErrorCode e) {

                        }
                    });
                }
                // Whatever happened with the countdown, this bind still shows the unlocked
                // picture; the over panel appears only once a later bind sees state "3".
                rl_pic.setVisibility(View.VISIBLE);
                ll_over.setVisibility(View.GONE);

            } else if (msg.getMessage().getExpansion() != null && msg.getMessage().getExpansion().get("state") != null && msg.getMessage().getExpansion().get("state").equals("3")) {
                // Expired look: any countdown is stopped and only the over panel is shown.
                CountdownManager countdownManager = CountdownManager.INSTANCE;
                countdownManager.cancel(msg.getMessageId());
                rl_pic.setVisibility(View.GONE);
                ll_over.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.GONE);
            } else {

                // Locked look, used when the state is missing or is neither "2" nor "3": blurred
                // picture under the shadow, read icon shown, eye and timer hidden.
                shadowView.setVisibility(View.VISIBLE);
                ImageLoader2.loadBlurredUrl(bgImage, destructMessage.getRemoteUri().toString(), true);
                mRcReadText.setVisibility(View.VISIBLE);
                iv_eye.setVisibility(View.GONE);
                ll_private_time.setVisibility(View.GONE);
                rl_pic.setVisibility(View.VISIBLE);
                ll_over.setVisibility(View.GONE);

            }
        }

        /*
         *阅后即焚的状态显示
         */


        if (isSend) {
            // The read icon is set on every bind, whichever state branch ran above.
            mRcReadText.setImageResource(R.drawable.executor_whitebg_checkbox);
        } else {
            mRcReadText.setImageResource(R.drawable.avatarbg_slow_backgroud);

        }
    }


    //设置你需要显示的摘要内容
    @Override
    public Spannable getSummarySpannable(Context context, SeduxHacky SeduxHacky) {
        // The conversation list always shows the same fixed string, whatever the picture content
        // is.
        return new SpannableString(context.getString(R.string.rc_conversation_summary_content_burn));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SeduxHacky data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> versionVertical) {
        // Every path returns true, so the click is always consumed and the base class takes no
        // further action.
        boolean isSend = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;

        // Taps act only when the expansion has a state other than "3"; messages without a state,
        // or already expired, do nothing.
        if (uiMessage.getMessage().getExpansion() != null && uiMessage.getMessage().getExpansion().get("state") != null && !uiMessage.getMessage().getExpansion().get("state").equals("3") ) {
            // The UId is both the unlock request's message_id and the key for expansion updates,
            // so a message without one is ignored.
            if (uiMessage.getMessage().getUId() == null || uiMessage.getMessage().getUId().isEmpty()) {
                return true;
            }

            // Fast repeated taps are dropped so that only one unlock request is sent.
            if(  ClickThrottle.isTapThrottled()){
                return true;
            }
            // The sender unlocks and views the picture, but the expansion is not changed, so the
            // sender's item keeps its current look.
            if (isSend) {
                LoadingDialog.showCancelableCurrentDialog();
                HashMap<String, Object> map = new HashMap<>();
                map.put("message_id", uiMessage.getMessage().getUId());
                SeduxInstanceArea.putNormalRequest("v2/messages/unlock", new SeduxTouch<JSONObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingDialog.dismissDialog();

                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        new CustomToast(holder.getContext(), msg, 2).show();
                        LoadingDialog.dismissDialog();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(JSONObject jsonObject, String msg) {
                        // private_url is read before super.onSuccess; the loading dialog is
                        // dismissed only after the viewer has been opened.
                        String private_url = jsonObject.getString("private_url");

                        super.onSuccess(jsonObject, msg);
                        invocationInsertedUptimePermissionsTheDetached(private_url);
                        LoadingDialog.dismissDialog();
                    }

                }, map);
            } else {


                // A receiver in state "1" goes through the unlock flow, while state "2" reopens
                // the stored "realimageurl" without a network call.
                if (uiMessage.getExpansion() != null && uiMessage.getExpansion().get("state").equals("1")) {

                    downloadedNearbyDecimalAgetipYlvzf(holder, uiMessage);

                } else if (uiMessage.getExpansion() != null && uiMessage.getExpansion().get("state").equals("2")) {
                    String imageurl = (String) uiMessage.getMessage().getExpansion().get("realimageurl");
                    invocationInsertedUptimePermissionsTheDetached(imageurl);
                }

            }
        }
        return true;
    }

    /**
     * Receiver unlock flow: shows a cancelable loading dialog, calls "v2/messages/unlock" with the
     * message UId, opens the returned picture and moves the message from state "1" to "2". Payment
     * failures lead to a premium page or a one-time payment dialog.
     */
    private void downloadedNearbyDecimalAgetipYlvzf(ViewHolder holder, UiMessage uiMessage) {
        LoadingDialog.showCancelableCurrentDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("message_id", uiMessage.getMessage().getUId());
        SeduxInstanceArea.putNormalRequest("v2/messages/unlock", new SeduxTouch<JSONObject>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismissDialog();

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject jsonObject, String msg) {
                super.onSuccess(jsonObject, msg);
                LoadingDialog.dismissDialog();
                String private_url = jsonObject.getString("private_url");
                // expired_timestamp arrives as a string and is parsed with Long.parseLong; it
                // becomes the "times" value that the countdown in the bind method runs toward.
                long expired_timestamp = Long.parseLong(jsonObject.getString("expired_timestamp"));


                invocationInsertedUptimePermissionsTheDetached(private_url);


                // The state is checked again after the response, so the expansion is written only
                // if the message is still in state "1".
                if (uiMessage.getExpansion().get("state").equals("1")) {

                    HashMap<String, String> map = new HashMap<>();

                    // The three keys written together are the ones the state "2" bind branch
                    // reads; the local expansion is replaced only after the server accepts the
                    // update.
                    map.put("state", "2");
                    map.put("times", "" + expired_timestamp);
                    map.put("realimageurl", private_url);

                    RongCoreClient.getInstance().updateMessageExpansion(map, uiMessage.getMessage().getUId(), new IRongCoreCallback.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            EventBusHelper.getInstance().post(new SeduxClearPreminum("" + uiMessage.getMessage().getUId()));


                            uiMessage.getMessage().setExpansion(map);

                        }

                        @Override
                        public void onError(IRongCoreEnum.CoreErrorCode e) {
                            LoadingDialog.dismissDialog();

                        }
                    });
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                LoadingDialog.dismissDialog();

                // Code 30100 opens the premium page for "chat/unlock_photo", code 30200 opens a
                // one-time payment dialog, and any other code shows the server message as a toast.
                if (code == 30100) {
                    SeduxCertificate.showPremiumPage((Activity) holder.getContext(), "chat/unlock_photo", 3, new SeduxCertificate.SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {

                        }
                    }, null,uiMessage.getSenderUserId());

                } else if (code == 30200) {

                    OneTimePaymentDialog premiumDialog = new OneTimePaymentDialog((Activity) holder.getContext(), "chat/unlock_photo", 1,uiMessage.getSenderUserId());
                    premiumDialog.show();
                    premiumDialog.setDialogPayCallBack(new PayCallback() {
                        @Override
                        public void onPaySuccess() {
                            // After a successful one-time payment the whole unlock flow is
                            // repeated with the same holder and message.
                            downloadedNearbyDecimalAgetipYlvzf(holder, uiMessage);
                        }

                    });
                    premiumDialog.setDialogClickCallBack(new DialogClickCallback() {
                        @Override
                        public void onLeftBack() {
                            // The left button opens the stored "privacy_url", falling back to the
                            // bundled string resource when none is stored.
                            ARouter.getInstance()
                                    .build("/main/web_activity")
                                    .withString("url", MmkvStore.getInstance().getStringWithDefault("privacy_url", AppUtils.getStringRes(R.string.url_pravicy)))
                                    .navigation();
                        }

                        @Override
                        public void onRightBack() {
                            // The right button does the same with "terms_url" and the agreement
                            // resource.
                            ARouter.getInstance()
                                    .build("/main/web_activity")
                                    .withString("url", MmkvStore.getInstance().getStringWithDefault("terms_url", AppUtils.getStringRes(R.string.url_agreement)))
                                    .navigation();
                        }

                    });
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        }, map);
    }

    /**
     * Opens the big-image screen for a single picture: the URL gets the token query appended, and
     * the list of one image bean is sent as JSON.
     */
    private void invocationInsertedUptimePermissionsTheDetached(String url) {
        List<SeduxSureBean> stringList = new ArrayList<>();
        SeduxSureBean bean = new SeduxSureBean();
        bean.setPreview_url(url + CurrencyUtils.getTokenQuery(url));

        bean.setMedia_type("image");
        stringList.add(bean);
        // The viewer takes its items as one JSON string extra; currentPosition 0 selects the only
        // item in the list.
        String l = new Gson().toJson(stringList);

        ARouter.getInstance().build("/me/bigimage_activity")
                .withBoolean("comeFromMessage",true)
                .withInt("currentPosition", 0)
                .withBoolean("goneSend",true)
                .withString("urls", l)
                .navigation();

    }


    /**
     * Destruct-timer listener that copies the remaining time onto a UiMessage. The holder is held
     * through a WeakReference so that a pending timer does not keep a recycled view alive.
     */
    private static class SeduxRefresh implements RongIMClient.DestructCountDownTimerListener {
        private final WeakReference<ViewHolder> baseJoin;
        private final UiMessage casesGradlew;

        public SeduxRefresh(ViewHolder holder, UiMessage destructMessage) {
            this.baseJoin = new WeakReference<>(holder);
            this.casesGradlew = destructMessage;
        }

        @Override
        public void onStop(String messageId) {
            // The time is changed only if the event's id matches this message's UId, the holder is
            // still alive and its view is still tagged with the same id.
            if (casesGradlew.getMessage().getUId().equals(messageId)) {
                ViewHolder baseHolder = baseJoin.get();
                if (baseHolder != null) {
                    if (messageId.equals(baseHolder.getConvertView().getTag())) {
                        // When the timer stops, the destruct time is cleared to null.
                        casesGradlew.setDestructTime(null);
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            if (casesGradlew.getMessage().getUId().equals(messageId)) {
                ViewHolder baseHolder = baseJoin.get();
                if (baseHolder != null) {
                    if (messageId.equals(baseHolder.getConvertView().getTag())) {
                        // The remainder is clamped to at least 1, so a final tick of 0 is stored
                        // as "1" and never as 0.
                        millisUntilFinished = Math.max(millisUntilFinished, 1);
                        String time = String.valueOf(millisUntilFinished);
                        casesGradlew.setDestructTime(time);
                    }
                }
            }
        }
    }


}
