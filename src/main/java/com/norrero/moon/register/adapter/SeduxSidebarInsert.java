/*
 * A RecyclerView adapter that shows gender choices as rows, each with a label, an icon and a check
 * mark, using the items, context and itemClickListener inherited from SeduxInnerPlaceholder.
 * onCreateViewHolder inflates a row and binds its views. onBindViewHolder picks the label and icon
 * from the item's name and the genderForm flag, shows the item's selection state, and forwards row
 * taps to the listener with the row position. Selection is only read here, never changed.
 */
package com.norrero.moon.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norrero.moon.register.SeduxChildBean;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;

import click.ClickDebouncer;

public class SeduxSidebarInsert extends SeduxInnerPlaceholder<SeduxSidebarInsert.ViewHolder, SeduxChildBean> {

    Context mContext;
    /**
     * A value of 1 selects the singular labels (Woman, Man, Nonbinary); any other value selects
     * the plural ones (Women, Men, Everyone).
     */
    int genderForm;

    public SeduxSidebarInsert(Context mContext, int genderForm) {
        super(mContext);
        this.mContext = mContext;
        this.genderForm = genderForm;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeduxChildBean item = items.get(position);
        // The name must be non-null because equals is called on it; "Girl" and "Boy" must match
        // exactly, and every other name falls through to the third choice.
        if (item.getName().equals("Girl")) {
            if (genderForm == 1) {
                holder.mTvSex.setText("Woman");
            } else {
                holder.mTvSex.setText("Women");
            }
            holder.mIvSex.setImageResource(R.drawable.client_pack);
        } else if (item.getName().equals("Boy")) {
            if (genderForm == 1) {
                holder.mTvSex.setText("Man");
            } else {
                holder.mTvSex.setText("Men");
            }
            holder.mIvSex.setImageResource(R.drawable.progressbar_source);
        } else {
            if (genderForm == 1) {
                holder.mTvSex.setText("Nonbinary");
            } else {
                holder.mTvSex.setText("Everyone");
            }
            holder.mIvSex.setImageResource(R.drawable.each_choose_address);
        }


        // Both branches set the check icon and the selected state, so a recycled row never keeps
        // the previous item's selection look.
        if (!item.isSelect()) {
            holder.mIvSexCb.setImageResource(R.drawable.fail_sticker_avatarbg);
            holder.mSexLayout.setSelected(false);
        } else {
            holder.mIvSexCb.setImageResource(R.drawable.boosts_surface);
            holder.mSexLayout.setSelected(true);
        }

        // A new listener replaces the old one on each bind and reports the position captured at
        // that bind; the view goes to ClickDebouncer first, and the tap is ignored when no
        // listener is set.
        holder.mSexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickDebouncer.debounce(view);
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public SeduxSidebarInsert.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the inherited context rather than mContext; attachToRoot is false, so
        // RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.sedux_gradlew, parent, false);
        SeduxSidebarInsert.ViewHolder holder = new SeduxSidebarInsert.ViewHolder(view);
        return holder;
    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ll_sex)
        LinearLayout mSexLayout;
        @Bind(R.id.tv_sex)
        TextView mTvSex;
        @Bind(R.id.iv_sex)
        ImageView mIvSex;
        @Bind(R.id.iv_sex_check)
        ImageView mIvSexCb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
