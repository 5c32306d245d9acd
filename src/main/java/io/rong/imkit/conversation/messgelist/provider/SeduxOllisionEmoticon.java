/*
 * Renders a chat list row for SeduxVideolayout messages as a bubble-less video thumbnail with no
 * read count. Binding loads the thumbnail from the content's remote URI and shows a duration badge
 * only when the message expansion map holds a "videotime" value. Tapping the row opens a video
 * player when the expansion also holds "video_path". The conversation-list summary is a fixed
 * string resource.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.R;
import io.rong.imkit.SeduxVideolayout;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.tools.JumpUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import app.util.DateUtils;
import app.util.ImageLoader2;

/**
 * 类描述:阅后即焚视频
 */
public class SeduxOllisionEmoticon extends BaseMessageItemProvider<SeduxVideolayout> {

    /**
     * Nothing in this class assigns it; closeDis disposes it only when it is set.
     */
    Disposable mdDisposable;

    public SeduxOllisionEmoticon() {
        mConfig.showContentBubble = false;//设置是否显示背景气泡
        mConfig.showReadState = false;//设置是否呈现消息已读数
    }
    public void closeDis(){
        // The null check lets closeDis be called at any time, including before anything was
        // assigned.
        if (mdDisposable != null){
            mdDisposable.dispose();
        }
    }
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SeduxVideolayout;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sedux_movement_download_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, SeduxVideolayout content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> adapter) {
        SeduxEllipsizeKissView imageView = holder.getView(R.id.rc_shape_image);
        TextView videosTime = holder.getView(R.id.tv_video_time);
        LinearLayout llVideoTime = holder.getView(R.id.ll_videotime);
        // Tags the row view with the message UId; since rows are recycled, the tag is replaced on
        // every bind.
        holder.getConvertView().setTag(message.getMessage().getUId());
        // The badge shows only when the expansion map exists and "videotime" is non-empty;
        // otherwise it is hidden so a recycled row never keeps another message's duration.
        if (message.getMessage().getExpansion() != null && !TextUtils.isEmpty(message.getMessage().getExpansion().get("videotime"))) {
            llVideoTime.setVisibility(View.VISIBLE);
            // 时长以毫秒保存，显示时换算为秒
            videosTime.setText(DateUtils.formatDuration(Long.valueOf(message.getMessage().getExpansion().get("videotime")) / 1000));
        } else {
            llVideoTime.setVisibility(View.GONE);
        }
        // Both a null content and a null URI lead to a load with null, so the image view always
        // receives a new load request.
        if (content != null && content.getRemoteUri() != null) {
            ImageLoader2.loadImage(imageView, content.getRemoteUri().toString());
        } else {
            ImageLoader2.loadImage(imageView, null);
        }
    }


    @Override
    public Spannable getSummarySpannable(final Context context, SeduxVideolayout seduxVideolayout) {
        return new SpannableString(context.getString(R.string.rc_conversation_summary_content_burn_public_video));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, SeduxVideolayout content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> adapter) {
        UiMessage uiMessage = message;
        // Only "video_path" is checked; the player opens only when that key is present, and its
        // value is cast to String.
        if (uiMessage.getMessage().getExpansion() != null && uiMessage.getMessage().getExpansion().get("video_path")!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("video_path", (String) uiMessage.getMessage().getExpansion().get("video_path"));
            JumpUtils.startPictureVideoPlayActivity(holder.getContext(),bundle);
        }
        // Returns true whether or not a player was started.
        return true;
    }



}
