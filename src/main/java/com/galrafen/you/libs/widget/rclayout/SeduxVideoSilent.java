package com.galrafen.you.libs.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with rounded corners (12dp): its background and children are clipped to the
 * rounded outline.
 */
public class SeduxVideoSilent extends RelativeLayout {
    private final Path clipPath = new Path();
    private final float radius;

    public SeduxVideoSilent(Context context) {
        this(context, null);
    }

    public SeduxVideoSilent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxVideoSilent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        // draw() must run even without a background, so the software clip below covers the
        // children too.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // The outline clip works only on a hardware canvas; a software canvas (a bitmap
        // snapshot) gets the same shape as a path clip.
        if (canvas.isHardwareAccelerated()) {
            super.draw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
