// Stand-in for RongCloud's IMKit (not served): the kit's built-in chat-list provider for location
// messages (the place name in a bubble; the summary is "[Location]"). A tap opens the location
// preview (SeduxAdjustFragmentActivity) with the message in the extra "location".
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.feature.location.SeduxAdjustFragmentActivity;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.MessageContent;

public class LocationMessageItemProvider extends BaseMessageItemProvider<LocationMessage> {

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof LocationMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.BLACK);
        return new ViewHolder(parent.getContext(), text);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, LocationMessage message,
                                                UiMessage uiMessage, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.getConvertView()).setText("[Location] " + (message.getPoi() == null ? "" : message.getPoi()));
    }

    @Override
    public Spannable getSummarySpannable(Context context, LocationMessage message) {
        return new SpannableString("[Location]");
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, LocationMessage message, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Context context = holder.getContext();
        context.startActivity(new Intent(context, SeduxAdjustFragmentActivity.class).putExtra("location", message));
        return true;
    }
}
