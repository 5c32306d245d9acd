/*
 * Turns a list of SeduxHeplcenterNameBean features into RecyclerView rows. Each row shows a name
 * and an icon chosen from sex and that name. Rows are inflated from one layout and bound through
 * ViewHolder. A tap on a row's text goes to the base class's item click listener with the row
 * position, and item ids are positions.
 */
package com.norrero.moon.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrero.moon.me.bean.SeduxHeplcenterNameBean;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import app.util.ImageLoader2;

public class SeduxDimplesManifest extends SeduxInnerPlaceholder<SeduxDimplesManifest.ViewHolder, SeduxHeplcenterNameBean> {
    Context mContext;
    String sex;

    /**
     * sex is fixed for the adapter's lifetime and feeds every icon lookup in onBindViewHolder.
     */
    public SeduxDimplesManifest(Context context, String sex) {
        super(context);
        this.mContext = context;
        this.sex = sex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SeduxHeplcenterNameBean name = items.get(position);
        holder.mTvFeatures.setText(name.getName());
        // The icon resource comes from ImageLoader2.getFeatureIconRes, given the adapter's sex and
        // this item's name.
        holder.mIvTag.setImageResource(ImageLoader2.getFeatureIconRes(sex, name.getName()));
        holder.mTvFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so taps do nothing while it is null; the position
                // passed is the one captured when this row was bound.
                if (itemClickListener != null)
                    itemClickListener.onItemViewClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sedux_security_gesture, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_tag)
        SeduxEllipsizeKissView mIvTag;
        @Bind(R.id.tv_photo_features)
        TextView mTvFeatures;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
