/*
 * Country picker list adapter. Each row shows a name, a flag text and a dialing code with a "+"
 * prefix. The first row hides its top divider, and taps on the row background go to the inherited
 * itemClickListener. ButterKnife fills the holder views when each holder is created.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.bean.SeduxSpecBean;

public class SeduxLinearAttrs extends SeduxInnerPlaceholder<SeduxLinearAttrs.ViewHolder, SeduxSpecBean> {
    Context adapterContext;


    public SeduxLinearAttrs(Context context) {
        super(context);
        this.adapterContext = context;
    }

    @Override
    public int getItemCount() {
        // Reads the inherited items list directly, so it must be set before the list is laid out.
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeduxSpecBean bean = items.get(position);
        holder.mTvCountry.setText(bean.getName());
        holder.mTvCountryImage.setText(bean.getFlag());
        // The code gets a leading plus sign. For example, phone "44" shows as "+44".
        holder.mTvCountryNum.setText("+" + bean.getPhone());
        // Fill plus a 0.7px stroke thickens the name's glyphs. The paint belongs to the view, so
        // this stays on the recycled view.
        holder.mTvCountry.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        holder.mTvCountry.getPaint().setStrokeWidth(0.7f);

        // Only position 0 hides its divider. The else branch is needed so that a recycled first
        // row shows the line again at other positions.
        if (position == 0) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind and reports that bind's position.
        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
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
        // Inflates with the inherited context field.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sedux_photo_density, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not the country beans.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_country)
        TextView mTvCountry;
        @Bind(R.id.tv_country_image)
        TextView mTvCountryImage;
        @Bind(R.id.tv_countrynum)
        TextView mTvCountryNum;
        @Bind(io.rong.imkit.R.id.rl_bg)
        RelativeLayout mRlBg;
        @Bind(R.id.view)
        View mViewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
