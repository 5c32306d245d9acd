/*
 * Adds nothing to View beyond the three standard constructors, each handing its arguments
 * unchanged to the matching View constructor for code or XML inflation.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view, looked up only through SeduxLimitDecorationController.$SeduxBothPaths(id).
 */
public class SeduxBothPaths extends View {

    public SeduxBothPaths(Context context) {
        super(context);
    }

    public SeduxBothPaths(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxBothPaths(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
