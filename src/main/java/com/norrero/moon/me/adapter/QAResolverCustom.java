/*
 * Adapts a list of ANFacebookBean items to RecyclerView rows that show each item's name and icon,
 * showing at most four rows. onCreateViewHolder inflates the row layout, and the ViewHolder
 * constructor binds its two views by id through ButterKnife. onBindViewHolder then fills those
 * views from the item at the given position. The items list and the inflating context are
 * inherited from SeduxInnerPlaceholder.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.ANFacebookBean;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import app.util.ImageLoader2;

public class QAResolverCustom extends SeduxInnerPlaceholder<QAResolverCustom.ViewHolder, ANFacebookBean> {
    Context mContext;

    public QAResolverCustom(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four. With six items only positions 0 to 3 are bound, and with two
        // items both are shown.
        return  Math.min(items.size(), 4);
    }
    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ANFacebookBean bean=items.get(position);
        holder.mTvName.setText(bean.getName());
        // The icon value goes to ImageLoader2 as it is, with no null or empty check here.
        ImageLoader2.loadImage(holder.mivImage, bean.getIcon());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params resolve.
        final View view = LayoutInflater.from(context).inflate(R.layout.nlz_newlike_disabled, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so an item's id changes whenever its position does.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_special_tags)
        TextView mTvName;
        @Bind(R.id.iv_special_icon)
        SeduxEllipsizeKissView mivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
