/*
 * Shapes the view as an ellipse by clipping it to an oval outline, and draws an oval stroke over
 * the content when a stroke paint is given. interceptDraw returns false, so content draws normally
 * inside the clip. Because isOval returns true, ShapeImageView forces a 1:1 measure, which makes
 * the ellipse a circle.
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
 * 圆
 *
 */
public class OvalRenderer implements ShapeRenderer {
    private final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View v, Outline outline) {
            // Before measurement the outline is left untouched.
            if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
                outline.setOval(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }
    };

    private Paint strokePaint;

    @Override
    public void draw(ViewDrawer loader, Canvas canvas) {
        if (strokePaint == null) {
            return;
        }

        Rect rect0 = canvas.getClipBounds();
        RectF rect1 = new RectF();
        rect1.set(rect0);

        // The inset is one pixel less than half the stroke. A 4-pixel stroke is inset 1, so its
        // outer edge reaches one pixel past the bounds.
        float offset = strokePaint.getStrokeWidth() / 2 - 1;
        rect1.inset(offset, offset);

        canvas.drawOval(rect1, strokePaint);
    }

    @Override
    public void attach(ViewDrawer loader, float radius, float[] cornerRadii, Paint strokePaint) {
        this.strokePaint = strokePaint;
        loader.getView().setOutlineProvider(outlineProvider);
        loader.getView().setClipToOutline(true);
    }

    @Override
    public boolean isOval() {
        return true;
    }

    @Override
    public boolean interceptDraw(ViewDrawer loader, Canvas canvas) {
        return false;
    }
}
