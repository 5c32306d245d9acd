/*
 * Holds the text, background layout and image view of one tag row in a RecyclerView list, filled
 * in by ButterKnife when the holder is created.
 */
package com.norrero.moon.match.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

class SeduxCrownObtain$ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_tags)
    TextView mTvName;
    @Bind(R.id.rl_tag_bg)
    RelativeLayout mRlBg;
    @Bind(R.id.iv_tag)
    SeduxEllipsizeKissView mIvTags;

    /**
     * The fields are bound from the item view.
     */
    protected SeduxCrownObtain$ViewHolder(View itemView) {
        super(itemView);
        // Binds against the view passed in, so each holder gets its own three fields.
        ButterKnife.bind(this, itemView);
    }
}
