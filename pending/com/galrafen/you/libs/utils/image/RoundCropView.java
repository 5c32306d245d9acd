/*
 * A view that adds no behaviour to SeduxRoundView: the one- and two-argument constructors fill in
 * a null AttributeSet and default style 0, and the f override only calls the superclass.
 */
package com.galrafen.you.libs.utils.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.SeduxRoundView;

public class RoundCropView extends SeduxRoundView {
    public RoundCropView(Context context) {
        this(context, null);
    }

    public RoundCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void f(Canvas canvas) {
        super.f(canvas);
    }
}
