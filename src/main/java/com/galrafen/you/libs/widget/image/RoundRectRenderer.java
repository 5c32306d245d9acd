/*
 * Rounds all four corners by one radius, clipping through a rounded-rectangle outline set in
 * attach, and draw adds an optional stroke along the same shape. Drawing is never intercepted, so
 * the view's content draws normally inside the clip.
 */
package com.galrafen.you.libs.widget.image;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 *  圆角
 *
 */
public class RoundRectRenderer implements ShapeRenderer {
    private final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View v, Outline outline) {
            if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
                // The radius field is read when the outline is requested, so the value attach
                // stored is used.
                outline.setRoundRect(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight(), radius);
            }
        }
    };

    private float radius;
    private Paint strokePaint;

    @Override
    public void draw(ViewDrawer loader, Canvas canvas) {
        if (strokePaint == null) {
            return;
        }

        Rect rect0 = canvas.getClipBounds();
        RectF rect1 = new RectF();
        rect1.set(rect0);

        float offset = strokePaint.getStrokeWidth() / 2;
        rect1.inset(offset, offset);
        // The stroke is inset by half its width and the radius shrinks to match. Radius 8 with
        // stroke 6 becomes 5, while radius 2 gives -1 and a plain rectangle is drawn.
        float newRadius = radius - offset;

        if (newRadius > 0) {
            canvas.drawRoundRect(rect1, newRadius, newRadius, strokePaint);
        } else {
            canvas.drawRect(rect1, strokePaint);
        }
    }

    @Override
    public void attach(ViewDrawer loader, float radius, float[] cornerRadii, Paint strokePaint) {
        this.radius = radius;
        this.strokePaint = strokePaint;
        loader.getView().setOutlineProvider(outlineProvider);
        loader.getView().setClipToOutline(true);
    }

    @Override
    public boolean isOval() {
        return false;
    }

    @Override
    public boolean interceptDraw(ViewDrawer loader, Canvas canvas) {
        return false;
    }
}
