/*
 * A bare View subclass: the constructors forward context, attributes and default style attribute
 * to View, and all drawing and sizing come from View itself.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view, looked up only through SeduxLimitDecorationController.$SeduxBroadcastMaster(id).
 */
public class SeduxBroadcastMaster extends View {

    public SeduxBroadcastMaster(Context context) {
        super(context);
    }

    public SeduxBroadcastMaster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxBroadcastMaster(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
