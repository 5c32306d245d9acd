/*
 * Empty-state item whose text and image are filled by the base class. It adds an optional button
 * that takes the given text and click listener, and it always inflates the same lifecycle layout.
 */
package com.galrafen.you.libs.widget.list.empty;

import android.text.TextUtils;
import android.view.View;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.sedux.freyr.R;


/**
 * The constructor gives the text, image, button text and button listener. The text colour stays
 * 0, so the layout's colour is kept.
 */
public class SeduxLifecycleCanineView extends SeduxSightVideoView {

    /**
     * Never assigned, so it stays 0 and the colour branch in bind does nothing.
     */
    private int textColorRes;
    private CharSequence text;
    private CharSequence buttonText;
    private int imageRes;
    private View.OnClickListener buttonClickListener;

    public SeduxLifecycleCanineView(CharSequence text, int imageRes, CharSequence buttonText, View.OnClickListener buttonClickListener) {
        this.text = text;
        this.imageRes = imageRes;
        this.buttonText = buttonText;
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        if (getTextViewId() != 0 && textColorRes != 0) {
            holder.findTextView(getTextViewId()).setTextColor(holder.getContext().getResources().getColor(textColorRes));
        }
        // If the button text is null or empty, the button keeps its layout text and gets no
        // listener, even when a listener was passed.
        if (!TextUtils.isEmpty(buttonText)) {
            holder.findTextView(R.id.emptyButton).setText(buttonText);
            holder.findTouchableView(R.id.emptyButton).setOnClickListener(buttonClickListener);
        }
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
        return R.layout.emptyLifecycle;
    }
}
