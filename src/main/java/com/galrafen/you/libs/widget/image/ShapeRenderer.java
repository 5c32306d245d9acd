/*
 * Shape strategy for ShapeImageView: attach is called once with the settings, then interceptDraw
 * may take over drawing and draw adds the stroke.
 */
package com.galrafen.you.libs.widget.image;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 *
 * 绘制类
 */
interface ShapeRenderer {
    void draw(ViewDrawer loader, Canvas canvas);
    void attach(ViewDrawer loader, float radius, float[] cornerRadii, Paint strokePaint);
    boolean interceptDraw(ViewDrawer loader, Canvas canvas);
    boolean isOval();
}
