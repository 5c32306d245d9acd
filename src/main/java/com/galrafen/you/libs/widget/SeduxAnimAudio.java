/*
 * A View subclass with no drawing, measuring or state of its own; its three constructors pass
 * straight to View, so it can be built in code or inflated from XML.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view, looked up only through SeduxLimitDecorationController.$SeduxAnimAudio(id).
 */
public class SeduxAnimAudio extends View {

    public SeduxAnimAudio(Context context) {
        super(context);
    }

    public SeduxAnimAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxAnimAudio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
