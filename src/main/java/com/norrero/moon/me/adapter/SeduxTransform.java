/*
 * Binds a list of strings into rows of one text view each. A click on the text forwards the row's
 * position to the optional item click listener. If a string contains a comma, the part after the
 * last comma is treated as a country value and replaced by the result of
 * CountryUtils.findCountryFlag.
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

import app.util.CountryUtils;

public class SeduxTransform extends SeduxInnerPlaceholder<SeduxTransform.ViewHolder, String> {

    Context context;

    public SeduxTransform(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public SeduxTransform.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.sedux_connection, parent, false);
        return new SeduxTransform.ViewHolder(inflate);
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(SeduxTransform.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // items and itemClickListener are inherited from the base adapter.
        String item = items.get(position);
        // For "Paris, FR" the text shown is "Paris" followed by whatever findCountryFlag returns
        // for "FR". The last comma itself is dropped, and any earlier commas are kept.
        if (item.contains(",")) {
            holder.mTvName.setText(item.substring(0,item.lastIndexOf(",")) + CountryUtils.findCountryFlag(context,item.substring(item.lastIndexOf(",")+1).trim()));
        } else {
            holder.mTvName.setText(item);
        }
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position comes from bind time, so it can be stale if rows are inserted
                    // or removed without a rebind.
                    itemClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids move with their rows when the list changes.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address)
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ButterKnife binder fills mTvName here, so it is set before onBindViewHolder uses
            // it.
            ButterKnife.bind(this, itemView);
        }
    }
}
