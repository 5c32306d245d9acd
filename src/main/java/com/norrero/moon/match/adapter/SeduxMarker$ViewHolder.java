/*
 * Holds the tag text view of one RecyclerView row, bound by ButterKnife from the item view when
 * the holder is built.
 */
package com.norrero.moon.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sedux.freyr.R;

class SeduxMarker$ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_tags)
    TextView mTvName;

    protected SeduxMarker$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
