/*
 * Lets renderers reach the host view and run its base draw.
 */
package com.galrafen.you.libs.widget.image;

import android.graphics.Canvas;

/**
 *
 * 执行绘制
 */
interface ViewDrawer {
    ShapeImageView getView();
    void drawContent(Canvas canvas);
}
