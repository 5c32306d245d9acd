/*
 * A RecyclerView adapter for a grid of photo slots. Each slot shows either a picture loaded from
 * the item's URL or, when the URL is null, a prompt image and text chosen by slot position.
 * onBindViewHolder sets four independent parts of one row: the photo's visibility from the
 * selection, picture versus prompt content, the upload-state overlay, and three click targets. All
 * three targets call the same inherited itemClickListener and pass the clicked view, so the
 * receiver can tell the row body, close icon and error icon apart. The bare R here is
 * io.rong.imkit.R; the layout, most ids and the prompt resources are qualified with
 * com.sedux.freyr.R.
 */
package com.norrero.moon.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrero.moon.register.SeduxChildBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.rong.imkit.R;

import com.bumptech.glide.load.model.GlideUrl;
public class SeduxTilsLove extends SeduxInnerPlaceholder<SeduxTilsLove.ViewHolder, SeduxChildBean> {
    /**
     * Glide requests use this field, while drawable and string lookups use the inherited context
     * field.
     */
    Context mContext;
    public SeduxTilsLove(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeduxChildBean item = items.get(position);
        // This name survives only when the URL is null and the position has no prompt case; every
        // other path below overwrites it.
        holder.mTvName.setText(item.getName());

        // Only the photo's visibility follows selection; INVISIBLE keeps its space in the layout,
        // and an image may still be loaded into it below.
        if (item.isSelect()) {
            holder.mIvPhoto.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPhoto.setVisibility(View.INVISIBLE);
        }

        // A URL starting with "http" is loaded through GlideUrl with a placeholder drawable. Any
        // other non-null string is passed to Glide as it is.
        if (item.getUrl() != null) {
            // Both branches show the empty-state view, set mIvPic to the same drawable and clear
            // the name. They differ only in whether the URL is wrapped in GlideUrl and a
            // placeholder is shown while it loads.
            if (item.getUrl().startsWith("http")) {
                holder.mIvPhotoEmpty.setVisibility(View.VISIBLE);
                holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sedux_window_work));
                holder.mTvName.setText("");

                ((RequestBuilder) Glide.with(mContext).load(new GlideUrl(item.getUrl()))
                        .placeholder(com.sedux.freyr.R.drawable.spacing_match_dismiss)).into(holder.mIvPhoto);
            } else {
                holder.mIvPhotoEmpty.setVisibility(View.VISIBLE);
                holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sedux_window_work));
                holder.mTvName.setText("");
                Glide.with(mContext).load(item.getUrl()).into(holder.mIvPhoto);
            }
        } else {
            // With no URL the empty-state view is hidden, and the prompt comes from the position,
            // not the item, so slots 0 to 5 always get the same prompts. Positions 6 and above
            // match no case, so mIvPic keeps whatever drawable the recycled holder last showed.
            holder.mIvPhotoEmpty.setVisibility(View.GONE);

            switch (position) {
                case 0:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.scale_arrays_bean));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.Select_your_best));
                    break;
                case 1:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.nodata_listitem_wheel));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.Show_your_hair));
                    break;
                case 2:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.package_v_connection));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.What_your_favrate));
                    break;
                case 3:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.efefef_angle_member));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.Do_you_have_beard));
                    break;
                case 4:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.task_texture));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.Your_interesting));
                    break;
                case 5:
                    holder.mIvPic.setImageDrawable(ContextCompat.getDrawable(context,
                            com.sedux.freyr.R.drawable.userdetail_selector));
                    holder.mTvName.setText(context.getString(com.sedux.freyr.R.string.How_your_vacation));
                    break;
            }
        }

        // State 1 shows the overlay with progress and hides close. State 2 shows the overlay with
        // the error and close icons. State 3 hides the overlay but keeps close. Any other value,
        // such as 0, hides all four. Every branch sets all four views, so recycled rows carry no
        // earlier state.
        if (item.getUploading() == 1) {
            // 正在上传
            holder.mUpView.setVisibility(View.VISIBLE);
            holder.mProgress.setVisibility(View.VISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvClose.setVisibility(View.INVISIBLE);
        } else if (item.getUploading() == 2) {
            // 上传失败
            holder.mUpView.setVisibility(View.VISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.VISIBLE);
            holder.mIvClose.setVisibility(View.VISIBLE);
        } else if (item.getUploading() == 3) {
            // 上传成功
            holder.mUpView.setVisibility(View.INVISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvClose.setVisibility(View.VISIBLE);
        } else {
            // 正常状态
            holder.mUpView.setVisibility(View.INVISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
            holder.mIvErr.setVisibility(View.GONE);
            holder.mIvClose.setVisibility(View.INVISIBLE);
        }


        // Each listener is recreated on every bind and captures the bound position; a tap with no
        // listener set is ignored, and unlike SeduxSidebarInsert no debouncing is applied.
        holder.mLlphotoselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        });

        // The close and error icons send the same callback as the row body, so the receiver must
        // check the passed view to tell them apart.
        holder.mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        });

        holder.mIvErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        });

    }

    @Override
    public SeduxTilsLove.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.sedux.freyr.R.layout.sedux_audio_agree, parent, false);
        SeduxTilsLove.ViewHolder holder = new SeduxTilsLove.ViewHolder(view);
        return holder;
    }

    /**
     * Ids equal positions, so they follow slot order rather than the item held in the slot.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binding happens in the constructor, so every field is set before onBindViewHolder touches
     * the holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(com.sedux.freyr.R.id.ll_photoselect)
        RelativeLayout mLlphotoselect;
        @Bind(com.sedux.freyr.R.id.iv_photoselect_close)
        ImageView mIvClose;
        @Bind(com.sedux.freyr.R.id.tv_pgotoname)
        TextView mTvName;
        @Bind(com.sedux.freyr.R.id.iv_photo_image)
        SeduxEllipsizeKissView mIvPhoto;
        /**
         * This id comes from the bare R, which in this file is io.rong.imkit.R; the other fields
         * use com.sedux.freyr.R.
         */
        @Bind(R.id.iv_empty)
        SeduxEllipsizeKissView mIvPhotoEmpty;

        @Bind(com.sedux.freyr.R.id.view_upload)
        View mUpView;
        @Bind(com.sedux.freyr.R.id.progress_upload)
        ProgressBar mProgress;
        @Bind(com.sedux.freyr.R.id.iv_upload_err)
        ImageView mIvErr;
        @Bind(com.sedux.freyr.R.id.iv_pic)
        ImageView mIvPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
