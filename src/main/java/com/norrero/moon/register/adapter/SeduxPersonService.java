/*
 * Shows a list of strings as tappable rows, each with a name, an image view and a container that
 * reports taps. onCreateViewHolder inflates the row layout and the ViewHolder binds its views.
 * onBindViewHolder sets the name and sends container taps, with the row position, to the base
 * class's item click listener.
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

import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;

public class SeduxPersonService extends SeduxInnerPlaceholder<SeduxPersonService.ViewHolder, String> {
    Context mContext;

    public SeduxPersonService(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only the text is set during binding; mIvImage is bound but not changed here.
        String name = items.get(position);
        holder.mTvName.setText(name);
        holder.mLlfeatureselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked because the listener is optional; the position passed is the one
                // captured at bind time.
                if (itemClickListener != null)
                    itemClickListener.onItemViewClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sedux_close_util, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_featureselect)
        ImageView mIvImage;
        @Bind(R.id.tv_featurename)
        TextView mTvName;
        @Bind(R.id.ll_featureselect)
        LinearLayout mLlfeatureselect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
