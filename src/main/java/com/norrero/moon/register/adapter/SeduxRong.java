/*
 * Lists string options as rows; NearbyPopup uses it to fill its list. Each row shows the option
 * text and shows or hides two extra views by position. A tap on a row's text sends the view and
 * the bound position to the base class's item click listener, and ids equal positions.
 */
package com.norrero.moon.register.adapter;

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

public class SeduxRong extends SeduxInnerPlaceholder<SeduxRong.ViewHolder, String> {

    public SeduxRong(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String option = items.get(position);
        holder.mTvTxt.setText(option);
        // The position picks which extra view shows: 0 hides both, 1 shows only mview, 2 shows
        // only mview2. Any later position leaves both as they were last set on this holder.
        switch (position){
            case 0:
                holder.mview.setVisibility(View.GONE);
                holder.mview2.setVisibility(View.GONE);
                break;
            case 1:
                holder.mview.setVisibility(View.VISIBLE);
                holder.mview2.setVisibility(View.GONE);
                break;
            case 2:
                holder.mview.setVisibility(View.GONE);
                holder.mview2.setVisibility(View.VISIBLE);
                break;
        }
        holder.mTvTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; the position is the one captured when
                // this row was bound.
                if (itemClickListener != null)
                    itemClickListener.onItemViewClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sedux_workaround_bubble, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(io.rong.imkit.R.id.tv_txt)
        TextView mTvTxt;
        @Bind(R.id.view)
        View mview;
        @Bind(R.id.view2)
        View mview2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
