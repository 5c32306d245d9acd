/*
 * Shows SeduxData messages as a fixed tips layout with no bubble, portrait, read count or
 * horizontal centering. Binding fills in nothing, so every row looks exactly as inflated. The
 * conversation summary is a fixed string, and clicks are consumed with no action.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.SeduxData;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Tips
 */
public class SeduxOvershootPermission extends BaseMessageItemProvider<SeduxData> {

    public SeduxOvershootPermission() {
        mConfig.showContentBubble = false;//设置是否显示背景气泡
        mConfig.showReadState = false;//设置是否呈现消息已读数
        mConfig.centerInHorizontal = false;//设置是否以水平居中显示
        mConfig.showPortrait = false;//设置是否呈现用户头像
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SeduxData;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_exit_tips_item,parent,false);
        return new ViewHolder(parent.getContext(), view);
    }

    /**
     * Left empty, so no message data reaches the row; any text it shows comes only from the
     * inflated layout.
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SeduxData content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> adapter) {

    }

    @Override
    public Spannable getSummarySpannable(Context context, SeduxData reflashMessage) {
        return new SpannableString(context.getString(R.string.rc_conversation_flash_content));
    }

    /**
     * Returns true without doing anything, so tapping a tips row has no visible effect.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, SeduxData content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> adapter) {
        return true;
    }
}
