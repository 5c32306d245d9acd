/*
 * Chip-style adapter for help-center names. Each row is one text view, and its background and text
 * color switch on the bean's select flag. Taps on the text go to the inherited itemClickListener
 * with the bound position. The class keeps no context of its own, so resources come from each item
 * view.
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

import com.norrero.moon.me.bean.SeduxHeplcenterNameBean;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;

public class SeduxLimit  extends SeduxInnerPlaceholder<SeduxLimit.ViewHolder, SeduxHeplcenterNameBean> {
    @Override
    public int getItemCount() {
        // Reads the inherited items list directly, so it must not be null while the list is shown.
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Resources come from the item view's context, since the no-arg constructor passes null to
        // the base class.
        Context context = holder.itemView.getContext();
        SeduxHeplcenterNameBean bean = items.get(position);
        holder.mTvName.setText(bean.getName());
        // Selected names get sedux_header with black text, and the others get sedux_bigbooty with
        // white text. Both branches set both properties so a recycled chip is fully restyled.
        if (bean.isSelect()) {
            holder.mTvName.setBackground(context.getResources().getDrawable(R.drawable.sedux_header));
            holder.mTvName.setTextColor(context.getResources().getColor(io.rong.imkit.R.color.black));
        } else {
            holder.mTvName.setTextColor(context.getResources().getColor(io.rong.imkit.R.color.white));
            holder.mTvName.setBackground(context.getResources().getDrawable(R.drawable.sedux_bigbooty));
        }
        // Rebound on every bind and reports the position captured at that bind.
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null) {
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the parent's context for the same reason as onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sedux_modal_myself, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, not bean identity.
        return position;
    }

    protected SeduxLimit() {
        super(null);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tags)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
