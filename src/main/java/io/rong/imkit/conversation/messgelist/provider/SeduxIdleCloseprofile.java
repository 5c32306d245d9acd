/*
 * Shows SeduxPoplistChatroom messages as an image row without a bubble or read state. Binding
 * loads the message's remote URI into the row's image view and tags the row with the message UId.
 * A click does not open that URI; it opens a big-image screen through ARouter for the URL stored
 * under "realimageurl" in the message's expansion map. The nested SeduxRefresh listener uses the
 * row tag to confirm the row still shows its message before writing the destruct countdown into
 * the UiMessage.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.rong.imkit.R;
import io.rong.imkit.SeduxPoplistChatroom;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import com.alibaba.android.arouter.launcher.ARouter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyUtils;
import app.util.ImageLoader2;

@Instrumented
public class SeduxIdleCloseprofile extends BaseMessageItemProvider<SeduxPoplistChatroom> {
    /**
     * Only the bubble and read-state flags change; every other mConfig setting keeps its inherited
     * value.
     */
    public SeduxIdleCloseprofile() {
        super();
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
    }

    /**
     * 打开大图页面查看原图
     */
    private void openBigImage(String imageUrl) {
        List<SeduxSureBean> UrlBeens = new ArrayList<>();
        SeduxSureBean urlBeen = new SeduxSureBean();
        // The preview URL is the given URL with CurrencyUtils.getTokenQuery(imageUrl) appended
        // directly, with no separator added here.
        urlBeen.setPreview_url(imageUrl + CurrencyUtils.getTokenQuery(imageUrl));
        urlBeen.setMedia_type("image");
        UrlBeens.add(urlBeen);
        // The viewer gets a one-entry list serialized as JSON under "urls", so currentPosition 0
        // selects that only image.
        ARouter.getInstance()
                .build("/me/bigimage_activity")
                .withBoolean("comeFromMessage", true)
                .withInt("currentPosition", 0)
                .withBoolean("goneSend", true)
                .withString("urls", GsonInstrumentation.toJson(new Gson(), UrlBeens))
                .navigation();
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SeduxPoplistChatroom;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_compat_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                SeduxPoplistChatroom content,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> seduxMessageListAdapter) {
        SeduxEllipsizeKissView destroyImage = holder.getView(R.id.rc_shape_image);

        boolean isOutgoing = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        // The UId tag lets SeduxRefresh check whether this recycled row still shows the same
        // message.
        holder.getConvertView().setTag(uiMessage.getMessage().getUId());
        // With no content or no URI the loader is still called with null, rather than skipping the
        // call and leaving the view as it was last bound.
        if (content != null && content.getRemoteUri() != null) {
            ImageLoader2.loadImageCached(destroyImage, content.getRemoteUri().toString(), false);
        } else {
            ImageLoader2.loadImageCached(destroyImage, null, false);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, SeduxPoplistChatroom bigImageMessage) {
        return new SpannableString(context.getString(R.string.rc_conversation_summary_content_public_burn));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SeduxPoplistChatroom content, UiMessage uiMessage,
                                  int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> seduxMessageListAdapter) {

        // Both the expansion map and its "realimageurl" entry are null-checked; without them
        // nothing opens, yet true is returned either way.
        if (uiMessage.getMessage().getExpansion() != null && uiMessage.getMessage().getExpansion().get("realimageurl") != null) {
            openBigImage(uiMessage.getMessage().getExpansion().get("realimageurl"));
        }
        return true;
    }

    /**
     * [阅后即焚]倒计时刷新显示
     */
    private static class SeduxRefresh implements RongIMClient.DestructCountDownTimerListener {
        /**
         * A weak reference keeps the listener from holding a recycled row in memory after the list
         * drops it.
         */
        private final WeakReference<ViewHolder> holderRef;
        private final UiMessage uiMessage;

        public SeduxRefresh(ViewHolder holder, UiMessage uiMessage) {
            holderRef = new WeakReference<>(holder);
            this.uiMessage = uiMessage;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {

            // The UId check skips ticks for other messages, and the tag check skips rows that were
            // rebound to another message.
            if (uiMessage.getMessage().getUId().equals(messageId)) {
                ViewHolder holder = holderRef.get();
                if (holder != null && messageId.equals(holder.getConvertView().getTag())) {
                    // A finished count is clamped so the stored time is never "0" or negative. For
                    // example, onTick(0, id) stores "1", leaving null as the value only onStop
                    // writes.
                    if (millisUntilFinished <= 0) {
                        millisUntilFinished = 1;
                    }
                    String time = String.valueOf(millisUntilFinished);
                    uiMessage.setDestructTime(time);
                }
            }
        }

        @Override
        public void onStop(String messageId) {

            if (uiMessage.getMessage().getUId().equals(messageId)) {
                ViewHolder holder = holderRef.get();
                if (holder != null && messageId.equals(holder.getConvertView().getTag())) {
                    // Setting the destruct time to null clears the countdown for this message once
                    // the timer stops.
                    uiMessage.setDestructTime(null);
                }
            }
        }
    }
}
