/*
 * Shows a list of strings, one per row, in a RecyclerView. Tapping a row's background reports the
 * tap to the inherited itemClickListener. onCreateViewHolder inflates the row and ButterKnife
 * binds its views. onBindViewHolder sets the text and attaches the click handler for the row's
 * position. The items, context and listener all come from SeduxInnerPlaceholder.
 */
package com.norrero.moon.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class SeduxDelegate extends SeduxInnerPlaceholder<SeduxDelegate.ViewHolder, String> {
    Context mContext;
    public SeduxDelegate(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    final String content=items.get(position);

    // The string is shown as it is. A null entry would clear the text rather than fail here.
    holder.mTvContent.setText(content);
        // A fresh listener replaces the one a recycled holder carried, so taps report the current
        // row.
        holder.mrlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows work with no listener set. The reported position is the
                // one captured when this row was bound.
                if (itemClickListener!=null)itemClickListener.onItemViewClick(v, position);
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.sedux_popwindow_uncheck, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(io.rong.imkit.R.id.rl_bg)
        RelativeLayout mrlBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
