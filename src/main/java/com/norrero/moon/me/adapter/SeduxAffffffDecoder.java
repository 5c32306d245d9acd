/*
 * Adapts ANFacebookBean items to RecyclerView rows showing a tag icon and name, with one row per
 * item. onCreateViewHolder inflates the row layout and builds a ViewHolder, whose constructor
 * binds the views through ButterKnife. onBindViewHolder loads the item's icon and sets its name.
 * It reads the items list and context inherited from SeduxInnerPlaceholder and uses the same bean
 * type as QAResolverCustom, but it uses a different layout and shows every item.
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

public class SeduxAffffffDecoder extends SeduxInnerPlaceholder<SeduxAffffffDecoder.ViewHolder, ANFacebookBean> {
    Context mContext;
    public SeduxAffffffDecoder(Context context) {
        super(context);
        this.mContext = context;
    }
    @Override
    public int getItemCount() {
        // No cap applies here: ten items give ten rows, and an empty list gives none.
        return items.size();
    }

    @SuppressLint({"ResourceAsColor"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ANFacebookBean bean= items.get(position);
        // Both values are set on every bind, so a recycled holder never keeps the previous item's
        // icon or text.
        ImageLoader2.loadImage(holder.mIvTag, bean.getIcon());
        holder.mTvName.setText(bean.getName());
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.sedux_scale_subscriber, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the row's place rather than the item.
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_tag)
        SeduxEllipsizeKissView mIvTag;
        @Bind(R.id.tv_tags)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
