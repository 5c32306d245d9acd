/*
 * Popup window base whose content is inflated in the constructor from the subclass's layout,
 * chosen by the alt flag. dark selects a wrap-content size and one background color; otherwise the
 * popup fills its parent with a different color. The popup is focusable and dismisses on outside
 * touch. findView looks up children of the inflated content.
 */
package com.galrafen.you.libs.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class SeduxDivider extends PopupWindow {
    protected Context context;
    protected final View contentView;

    public SeduxDivider(Context context, boolean dark, boolean alt) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId is called from this constructor, before subclass field initializers run.
        // Implementations must not depend on their own instance fields.
        contentView = inflater.inflate(getLayoutId(alt), null);
        setContentView(contentView);
        if (dark) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(dark ? new ColorDrawable(Color.parseColor("#00000000")) : new ColorDrawable(Color.parseColor("#80000000")));
    }

    protected abstract int getLayoutId(boolean random);

    protected <T extends View> T findView(int id) {
        // The return type is inferred by the caller; a wrong target type fails with a
        // ClassCastException at the call site.
        return contentView.findViewById(id);
    }

}
