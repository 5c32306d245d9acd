/*
 * Privilege list adapter on SeduxOverlayGird: each data row loads the bean's icon through
 * ImageLoader2 and shows its title and description. Header binding is left to the base class.
 */
package com.norrero.moon.me.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.bean.SeduxShapeBean;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import io.rong.imkit.R;

import app.util.ImageLoader2;

public class SeduxLegs extends SeduxOverlayGird<SeduxShapeBean, BaseViewHolder> {

    @Override
    protected void convertHeader(BaseViewHolder holder) {
        super.convertHeader(holder);
    }

    @Override
    protected void convertData(BaseViewHolder holder, SeduxShapeBean item, int position,boolean isLast) {
        ImageLoader2.loadImage(holder.getImageView(R.id.iv_privilege),item.getIcon());
        holder.getTextView(R.id.tv_privilege_title).setText(item.getTitle());
        holder.getTextView(R.id.tv_privilege_content).setText(item.getDescription());
    }

    protected SeduxLegs() {
        // The base class receives a null RecyclerView and layout id 0.
        super((RecyclerView) null, 0);
    }
}
