package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.SeduxSensorAuto;
import io.rong.imkit.model.SeduxDacffArning;
import io.rong.imkit.widget.adapter.SeduxVersionVertical;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class SeduxExtractionReply extends SeduxExample<SeduxSensorAuto> {

    public SeduxExtractionReply() {
        super();
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;
        mConfig.centerInHorizontal = false;
        mConfig.showPortrait = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SeduxSensorAuto;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_exit_tips_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(
            ViewHolder holder,
            ViewHolder parentHolder,
            SeduxSensorAuto content,
            SeduxDacffArning uiMessage,
            int position,
            List<SeduxDacffArning> list,
            SeduxVersionVertical<SeduxDacffArning> sedux
    ) {

    }

    @Override
    public Spannable getSummarySpannable(Context context, SeduxSensorAuto bigImageMessage) {
        return new SpannableString(context.getString(R.string.rc_conversation_flash_content));
    }

    @Override
    protected boolean onItemClick(
            ViewHolder holder,
            SeduxSensorAuto content,
            SeduxDacffArning uiMessage, int position, List<SeduxDacffArning> list,
            SeduxVersionVertical<SeduxDacffArning> sedux
    ) {

        return true;
    }

}
