/*
 * Gives the view four separately rounded corners by drawing it into an offscreen bitmap, erasing
 * each corner wedge there and then copying the bitmap onto the real canvas. ShapeImageView calls
 * attach once and then calls interceptDraw on every draw. The content pass runs onDraw, which
 * calls draw, so the stroke is painted into the same bitmap before the corners are cleared. Radii
 * are indexed top-left, top-right, bottom-right, bottom-left.
 */
package com.galrafen.you.libs.widget.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 普通圆角
 * 直角
 */
public class CornerRadiiRenderer implements ShapeRenderer {
    private float[] cornerRadii;
    private Paint strokePaint;

    private Paint clearPaint;
    private Paint layerPaint;

    /**
     * Fills the area between the corner point and its quarter arc with the erasing paint, and a
     * radius of zero or less leaves the corner square. For index 0 with radius 10, the path runs
     * from (0,0) to (10,0), arcs counterclockwise on the oval (0,0,20,20) to (0,10), and closes
     * back to (0,0).
     */
    private void drawCorner(Canvas canvas, int width, int height, int cornerIndex) {
        float radius = cornerRadii[cornerIndex];

        if (radius <= 0) {
            return;
        }

        Path mPath = new Path();
        if (cornerIndex == 0) {
            mPath.moveTo(0, 0);
            mPath.lineTo(radius, 0);
            mPath.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
        } else if (cornerIndex == 1) {
            mPath.moveTo(width, 0);
            mPath.lineTo(width, radius);
            mPath.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), 0, -90);
        } else if (cornerIndex == 2) {
            mPath.moveTo(width, height);
            mPath.lineTo(width - radius, height);
            mPath.arcTo(new RectF(width - radius * 2, height - radius * 2, width, height), 90, -90);
        } else {
            mPath.moveTo(0, height);
            mPath.lineTo(0, height - radius);
            mPath.arcTo(new RectF(0, height - radius * 2, radius * 2, height), 180, -90);
        }
        mPath.close();

        canvas.drawPath(mPath, clearPaint);
    }

    @Override
    public void draw(ViewDrawer loader, Canvas canvas) {
        if (strokePaint == null) {
            return;
        }

        Rect rect0 = canvas.getClipBounds();
        RectF rect1 = new RectF();
        rect1.set(rect0);

        // The stroke straddles its path, so insetting by half the width keeps it inside the
        // bounds. Each radius shrinks by the same amount, clamped at zero. With radius 20 and
        // stroke 4, the inset is 2 and the radius becomes 18.
        float radiusDecrease = strokePaint.getStrokeWidth() / 2;
        rect1.inset(radiusDecrease, radiusDecrease);
        Path path = new Path();

        float[] radiusArray = new float[8];
        for (int i = 0; i < cornerRadii.length; i++) {
            float radius = cornerRadii[i] - radiusDecrease;
            radius = radius < 0 ? 0 : radius;

            // addRoundRect takes an x and a y radius per corner, in the same corner order.
            radiusArray[i * 2 + 1] = radiusArray[i * 2] = radius;
        }
        path.addRoundRect(rect1, radiusArray, Path.Direction.CW);

        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void attach(ViewDrawer loader, float radius, float[] cornerRadii, Paint strokePaint) {
        this.cornerRadii = cornerRadii;
        this.strokePaint = strokePaint;

        clearPaint = new Paint();
        clearPaint.setColor(-1);
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint is opaque, so only the colour's
        // full alpha matters.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setXfermode(null);
    }

    @Override
    public boolean interceptDraw(ViewDrawer loader, Canvas canvas) {
        int width = loader.getView().getWidth();
        int height = loader.getView().getHeight();

        // A zero-sized bitmap cannot be created, so a view that has not been laid out falls back
        // to normal drawing.
        if (width > 0 && height > 0) {
            Rect rect0 = canvas.getClipBounds();
            RectF rect1 = new RectF();
            rect1.set(rect0);

            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mc = new Canvas(mask) ;

            // 绘制遮罩
            loader.drawContent(mc);
            for (int i = 0; i < cornerRadii.length; i++) {
                drawCorner(mc, width, height, i);
            }

            // 绘制到画布上
            canvas.drawBitmap(mask, 0, 0, layerPaint);

            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean isOval() {
        return false;
    }
}
