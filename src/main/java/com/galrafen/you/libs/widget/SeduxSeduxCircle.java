/*
 * Extends View without overriding anything; the three constructors only forward their arguments so
 * the view can be created programmatically or from a layout file.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view, looked up only through SeduxLimitDecorationController.$SeduxSeduxCircle(id).
 */
public class SeduxSeduxCircle extends View {

    public SeduxSeduxCircle(Context context) {
        super(context);
    }

    public SeduxSeduxCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxSeduxCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
