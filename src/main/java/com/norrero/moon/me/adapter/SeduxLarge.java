/*
 * List adapter for help-center name tags. Each row shows the bean's name and icon resource and
 * reports taps on its background view to the inherited itemClickListener. Selected beans show only
 * the icon. Views are bound by ButterKnife when each ViewHolder is created.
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
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import com.galrafen.you.libs.widget.rclayout.SeduxVideoSilent;

public class SeduxLarge extends SeduxInnerPlaceholder<SeduxLarge.ViewHolder, SeduxHeplcenterNameBean> {
    Context adapterContext;


    public SeduxLarge(Context context) {
        super(context);
        this.adapterContext = context;
    }

    @Override
    public int getItemCount() {
        // Reads the inherited items list directly, so it must not be null when the list is laid
        // out.
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeduxHeplcenterNameBean bean = items.get(position);
        holder.mTvName.setText(bean.getName());
        holder.mIvTags.setImageResource(bean.getRes());

        // A selected bean hides both the divider and the name. Both branches set both views, so a
        // recycled row does not keep the other state.
        if (bean.isSelect()) {
            holder.mView.setVisibility(View.GONE);
            holder.mTvName.setVisibility(View.GONE);
        } else {
            holder.mTvName.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind and reports the position given to that bind.
        holder.mrlbg.setOnClickListener(new View.OnClickListener() {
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
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sedux_video_debug, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the bean in it.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_tags)
        SeduxEllipsizeKissView mIvTags;
        @Bind(R.id.tv_tags)
        TextView mTvName;
        @Bind(R.id.view)
        View mView;
        @Bind(io.rong.imkit.R.id.rl_bg)
        SeduxVideoSilent mrlbg;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated SeduxLarge$ViewHolder$$ViewBinder; any
            // missing id makes findRequiredView fail here.
            ButterKnife.bind(this, itemView);

        }
    }
}
