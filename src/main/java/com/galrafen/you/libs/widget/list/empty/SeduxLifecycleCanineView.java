package com.galrafen.you.libs.widget.list.empty;

import android.text.TextUtils;
import android.view.View;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.sedux.freyr.R;


/**
 * Every field starts as 0 or null, so the base bind sets no text or image until they are given
 * values.
 */
public class SeduxLifecycleCanineView extends SeduxSightVideoView {

    private int textColorRes;
    private CharSequence text;
    private CharSequence buttonText;
    private int imageRes;
    private View.OnClickListener buttonClickListener;

    @Override
    public void bind(BaseViewHolder holder) {
        super.bind(holder);
        if (getTextViewId() != 0 && textColorRes != 0) {
            holder.findTextView(getTextViewId()).setTextColor(holder.getContext().getResources().getColor(textColorRes));
        }
        // With empty button text, both the layout's text and its click handling stay unchanged.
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
