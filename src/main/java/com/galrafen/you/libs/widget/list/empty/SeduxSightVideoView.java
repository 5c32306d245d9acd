/*
 * Base for empty-state list items. Subclasses name a layout, a text view and an image view and
 * supply their content, and bind fills those views. A value of 0 means that there is no such view
 * or resource.
 */
package com.galrafen.you.libs.widget.list.empty;

import android.text.TextUtils;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

/**
 * 抽象的空View
 */
public abstract class SeduxSightVideoView {
    private boolean bound = false;

    /**
     * Text is set only when a view id exists and the text is non-empty, and the image only when
     * both the id and the resource are non-zero; otherwise the layout's defaults stay.
     */
    public void bind(BaseViewHolder holder) {
        if (getTextViewId() != 0 && !TextUtils.isEmpty(getText())) {
            holder.findTextView(getTextViewId()).setText(getText());
        }
        if (getImageViewId() != 0 && getImageRes() != 0) {
            holder.findImageView(getImageViewId()).setImageResource(getImageRes());
        }
    }

    public abstract int getLayoutRes();

    public abstract CharSequence getText();

    public abstract int getTextViewId();

    public abstract int getImageRes();

    public abstract int getImageViewId();
}
