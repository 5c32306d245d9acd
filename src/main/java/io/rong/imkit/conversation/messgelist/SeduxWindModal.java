/*
 * Binds media items into a horizontal list and routes a tap to one of two screens by media type.
 * The constructor configures the RecyclerView and attaches this adapter. Items of type "video"
 * show a duration label, and a tap opens the video player with a bundle. All other items hide that
 * label, and a tap opens the image viewer route with the item as a one-element JSON list. The
 * target id is stored separately through its setter and passed to that viewer.
 */
package io.rong.imkit.conversation.messgelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.empty.SeduxMediumView;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import io.rong.imkit.R;
import io.rong.imkit.picture.tools.JumpUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.DateUtils;
import app.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SeduxWindModal extends SeduxOverlayGird<SeduxSureBean, BaseViewHolder> {
    private String targetId;

    /**
     * The RecyclerView is fully configured here, so callers only need to supply data afterwards.
     */
    public SeduxWindModal(RecyclerView recyclerView) {
        super(recyclerView, R.layout.sedux_color_google);
        setEmptyView(new SeduxMediumView("", 0));
        // A horizontal, non-reversed layout manager is set before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    /**
     * The listener reads this field when an item is tapped, not when it is bound, so a later call
     * also affects rows already on screen; it stays null if never called.
     */
    public void setmTargetId(String vlinesSexuality) {
        targetId = vlinesSexuality;
    }

    @Override
    protected void convertData(final BaseViewHolder holder, final SeduxSureBean item, int position, boolean isScrolling) {
        // The null check comes first, so an item with no media type takes the non-video branch.
        if (item.getMedia_type() != null && item.getMedia_type().equals("video")) {
            // Integer division drops the remainder before formatting, so a duration of 65400
            // becomes 65.
            holder.findTextView(R.id.tv_time).setText(DateUtils.formatDuration(Long.valueOf(item.getDuration() / 1000)));
            holder.findTextView(R.id.tv_time).setVisibility(View.VISIBLE);
        } else {
            holder.findTextView(R.id.tv_time).setVisibility(View.GONE);
        }
        // The same drawable serves as placeholder and error image for the preview.
        ImageLoader2.loadImageWithOptions(holder.findImageView(R.id.iv_msg_pic), item.getPreview_url(), R.drawable.special_hairy, R.drawable.special_hairy,
                false, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant-first equals keeps a null media type out of the video branch,
                // matching the check used for the label.
                if("video".equals(item.getMedia_type())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_path", item.getPrivate_url());
                    // The player gets the unconverted duration, not the value divided by 1000 that
                    // the label shows.
                    bundle.putLong("time", item.getDuration());
                    bundle.putString("public_url", item.getPublic_url());
                    bundle.putBoolean("needsend", true);
                    JumpUtils.startPictureVideoPlayActivity(holder.getContext(), bundle);
                } else {
                    // A fresh bean is built that copies only the six listed fields, then wrapped
                    // in a single-element list.
                    List<SeduxSureBean> photoItemArrayList = new ArrayList<>();
                    SeduxSureBean photoItemBean = new SeduxSureBean();
                    photoItemBean.setPreview_url(item.getPreview_url());
                    photoItemBean.setPublic_url(item.getPublic_url());
                    photoItemBean.setPrivate_url(item.getPrivate_url());
                    photoItemBean.setMedia_type(item.getMedia_type());
                    photoItemBean.setDuration(item.getDuration());
                    photoItemBean.setSigned_id(item.getSigned_id());
                    photoItemArrayList.add(photoItemBean);
                    // The position is 0 because the serialized list holds only the tapped item.
                    ARouter.getInstance().build("/me/bigimage_activity").withBoolean("comeFromMessage", true).
                            withInt("currentPosition", 0).withString("mTargetId", targetId).
                            withString("urls", new Gson().toJson(photoItemArrayList)).navigation();
                }

            }
        });
    }

}
