/*
 * A view holder that exposes its item view's Context and installs click listeners on the item
 * view, optionally passing the view to ClickThrottle2.throttle first.
 */
package com.galrafen.you.libs.widget.list.holder;

import android.content.Context;
import android.view.View;

import com.galrafen.you.libs.base.controller.SeduxWomanAnimationController;

import app.util.ClickThrottle2;

public class BaseViewHolder extends SeduxWomanAnimationController {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setClickListener(View.OnClickListener l) {
        setClickListenerWithAnimation(false, l);
    }

    public void setClickListenerWithAnimation(boolean animation, View.OnClickListener l) {
        // With no item view nothing is installed; setClickListener always takes the path without
        // ClickThrottle2.
        if (itemView == null) {
            return;
        }
        if (animation) {
            ClickThrottle2.throttle(itemView);
        }
        itemView.setClickable(true);
        itemView.setOnClickListener(l);
    }
}
