/*
 * Shows SeduxSureBean media items as tiles with a preview image, an upload-state overlay and, for
 * videos, a duration label. onBindViewHolder chooses the image source from the preview URL, sets
 * the overlay views from the uploading code, and shows or hides the duration by media type. Taps
 * on the tile and on its error icon both go to the inherited itemClickListener with the same
 * position, so the listener tells them apart by the view it receives. Every bind resets each view
 * it controls, which keeps recycled holders from showing an earlier item's state.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import com.bumptech.glide.load.model.GlideUrl;
import app.util.DateUtils;
import app.util.ImageLoader2;

public class SeduxExtend extends SeduxInnerPlaceholder<SeduxExtend.ViewHolder, SeduxSureBean> {
    Context mContext;

    public SeduxExtend(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SeduxSureBean bean = items.get(position);
        // A null URL clears the image view and cancels any pending load for it.
        // An empty URL shows the bundled drawable instead.
        if (bean.getPreview_url() != null) {
            if (bean.getPreview_url().isEmpty()) {
                ImageLoader2.loadResourceImage(holder.mIvPhoto, R.drawable.show_evaluator);
            } else {
                // The prefix check also matches https. Such URLs are wrapped in a GlideUrl and
                // show a spinner placeholder while loading. Any other non-empty string is handed
                // to Glide unchanged, without a placeholder.
                if (bean.getPreview_url().startsWith("http")) {
                    ((RequestBuilder)com.bumptech.glide.Glide.with(mContext).load(new GlideUrl(bean.getPreview_url()))
                            .placeholder(R.drawable.click_spinner_wheel))
                            .into(holder.mIvPhoto);
                } else {
                    com.bumptech.glide.Glide.with(mContext).load(bean.getPreview_url()).into(holder.mIvPhoto);
                }
            }
        } else {
            com.bumptech.glide.Glide.with(mContext).clear(holder.mIvPhoto);
            holder.mIvPhoto.setImageDrawable(null);
        }
        // Code 1 shows the overlay with the progress bar. Code 2 shows the overlay with the error
        // and retry icons and hides the progress bar. Code 3 and any other value hide all four
        // views.
        if (bean.getUploading() == 1) {
            holder.mUpView.setVisibility(View.VISIBLE);
            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvReUp.setVisibility(View.GONE);
        } else if (bean.getUploading() == 2) {
            holder.mUpView.setVisibility(View.VISIBLE);
            // The progress bar uses INVISIBLE rather than GONE, so it keeps its space in the
            // layout, while the icons collapse.
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.VISIBLE);
            holder.mIvReUp.setVisibility(View.VISIBLE);
        } else if (bean.getUploading() == 3) {
            holder.mUpView.setVisibility(View.INVISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvReUp.setVisibility(View.GONE);
        } else {
            holder.mUpView.setVisibility(View.INVISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvReUp.setVisibility(View.GONE);
        }
        // Checking for null first avoids calling equals on a missing media type. Any type other
        // than exactly "video" hides the label.
        if (bean.getMedia_type() != null && bean.getMedia_type().equals("video")) {
            // The duration is divided by 1000 using integer division before DateUtils formats it,
            // so 95500 becomes 95.
            holder.mTvTime.setText(DateUtils.formatDuration(Long.valueOf(bean.getDuration() / 1000)));
            holder.mTvTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTime.setVisibility(View.GONE);
        }

        // Both handlers are replaced on each bind and report the position captured at this bind.
        holder.mLlphotoselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemViewClick(v, position);
            }
        });
        holder.mIvErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemViewClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The tile inflates against the parent without attaching, leaving RecyclerView to add it.
        final View view = LayoutInflater.from(context).inflate(R.layout.sedux_more, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id, so an id moves with the slot rather than the item.
        return position;
    }

    /**
     * Holds the tile's seven views, which ButterKnife binds by id when the holder is created and
     * before any bind call reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_photoselect)
        RelativeLayout mLlphotoselect;
        @Bind(R.id.iv_photo_image)
        SeduxEllipsizeKissView mIvPhoto;
        @Bind(R.id.view_upload)
        View mUpView;
        @Bind(R.id.progress_upload)
        ProgressBar mProgress;
        @Bind(R.id.iv_upload_err)
        ImageView mIvErr;
        @Bind(R.id.iv_upload_reup)
        ImageView mIvReUp;
        @Bind(R.id.tv_time)
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
