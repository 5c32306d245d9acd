/*
 * Empty-state item for a list that shows a text, an image and an action button. It can fill the
 * whole list or wrap its height. Binding first fills the text and image through the base class,
 * then sizes the item, then applies the variant chosen by type. The button posts a debounced
 * MeetMoreEvent on the app event bus.
 */
package com.galrafen.you.libs.widget.list.empty;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;


import user.EventBusHelper;

import navigation.MeetMoreEvent;
import click.ClickDebouncer;
import app.util.AppUtils;
import com.sedux.freyr.R;

public class SeduxFlagView extends SeduxSightVideoView {
    private final CharSequence text;
    private final int imageRes;
    private final int layoutRes;
    private final boolean fullScreen;
    /**
     * Starts at 0, which makes bind keep the layout's own text colour.
     */
    private int textColorRes = 0;
    /**
     * Value 1 shows the image and a fixed hint; any other value moves the main text down by a
     * dimension resource instead.
     */
    int type;

    public SeduxFlagView(CharSequence text, int imageRes, int type) {

        this(true, R.layout.emptyFlag, text, imageRes, type);
    }

    public SeduxFlagView(boolean fullScreen, int layoutRes, CharSequence text, int imageRes, int type) {
        this.fullScreen = fullScreen;
        this.text = text;
        this.imageRes = imageRes;
        this.layoutRes = layoutRes;
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        // The cast needs the item view to be laid out directly inside a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (fullScreen) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Only the height is set here; the width keeps whatever the layout gave it.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.itemView.setLayoutParams(params);
        if (getTextViewId() != 0 && textColorRes != 0) {
            holder.findTextView(getTextViewId()).setTextColor(holder.getContext().getResources().getColor(textColorRes));
        }

        if (type == 1) {
            holder.findImageView(R.id.emptyImage).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.emptyHint).setText("There is no new like you for the time being, you can take the initiative to like others first.");
        } else {
            // Reads the current margin parameters and writes them back, so the other margins set
            // in the layout are kept.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.findTextView(R.id.emptyText).getLayoutParams();
            lp.topMargin = AppUtils.getDimensionOffset(holder.findTextView(R.id.emptyText).getContext(), R.dimen.emptyTextTopMargin);
            holder.findTextView(R.id.emptyText).setLayoutParams(lp);
        }
        holder.findTextView(R.id.actionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debouncer stands between the tap and the event, so a rapid double tap should
                // not post the event twice.
                ClickDebouncer.debounce(v, new ClickDebouncer.ClickCallback() {
                    @Override
                    public void onClick() {
                        EventBusHelper.getInstance().post(new MeetMoreEvent());
                    }
                });
            }
        });
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }

    @Override
    public int getImageViewId() {
        return R.id.emptyImage;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int getTextViewId() {
        return R.id.emptyText;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }
}
