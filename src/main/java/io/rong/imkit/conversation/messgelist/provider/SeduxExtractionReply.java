/*
 * Shows SeduxSensorAuto messages in the conversation list as a bare, left-aligned layout with no
 * bubble, read state or portrait. The view is inflated once per holder and the binding step fills
 * in nothing, so the row always shows the layout exactly as inflated. Its summary is a fixed
 * string resource, and clicks do nothing but report themselves handled.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.SeduxSensorAuto;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class SeduxExtractionReply extends BaseMessageItemProvider<SeduxSensorAuto> {

    /**
     * These display flags go into mConfig, the settings object inherited from
     * BaseMessageItemProvider.
     */
    public SeduxExtractionReply() {
        super();
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
        mConfig.centerInHorizontal = false;
        mConfig.showPortrait = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // The instanceof check is false for null content, so a null is never matched to this
        // provider.
        return messageContent instanceof SeduxSensorAuto;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves layout params without attaching,
        // leaving the adapter to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_exit_tips_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            SeduxSensorAuto content,
            UiMessage uiMessage,
            int position,
            List<UiMessage> list,
            IViewProviderListener<UiMessage> sedux
    ) {

    }

    @Override
    public Spannable getSummarySpannable(Context context, SeduxSensorAuto bigImageMessage) {
        // The summary ignores the message content, so every message of this type gets the same
        // text.
        return new SpannableString(context.getString(R.string.rc_conversation_flash_content));
    }

    @Override
    protected boolean onItemClick(
            ViewHolder holder,
            SeduxSensorAuto content,
            UiMessage uiMessage, int position, List<UiMessage> list,
            IViewProviderListener<UiMessage> sedux
    ) {

        // Returns true without doing anything, so the click counts as handled.
        return true;
    }

}
