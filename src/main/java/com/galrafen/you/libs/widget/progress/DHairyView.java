/*
 * Draws the score as a grey track arc with a coloured arc over it. `setProgress` stops any running
 * animation, then either sets `shownProgress` at once or animates it from its current value to the
 * target. Each animation frame writes the value and redraws. `onDraw` fits both arcs in a centred
 * square inset by the stroke width.
 */
package com.galrafen.you.libs.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Arc progress for the profile completion score, 0 to 100: a 270-degree track open at the
 * bottom with round ends, filled clockwise up to the score. The percentage text is a separate
 * view.
 */
public class DHairyView extends View {
    private static final int MAX = 100;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135° is lower left. A 270° sweep ends at 45°
     * lower right, leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int COLOR_TRACK = Color.parseColor("#E6E6EB");
    private static final int COLOR_PROGRESS = Color.parseColor("#FF4D79");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private float shownProgress = 0f;
    private ValueAnimator animator;

    public DHairyView(Context context) {
        this(context, null);
    }

    public DHairyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DHairyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // Both paints get the same stroke, so the fill lies exactly on the track. Round caps reach
        // half a stroke past each arc end.
        for (Paint paint : new Paint[]{trackPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(COLOR_TRACK);
        progressPaint.setColor(COLOR_PROGRESS);
    }

    /**
     * Shows progress at once.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Shows progress (clamped to 0..100), filling the arc over a short animation when animate is
     * true.
     */
    public void setProgress(int progress, boolean animate) {
        // Out-of-range values are clamped: 120 shows as 100 and -5 as 0.
        float target = Math.max(0, Math.min(MAX, progress));
        if (animator != null) {
            // Cancelling leaves `shownProgress` at its last animated value, so the next change
            // starts from what is on screen.
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            shownProgress = target;
            invalidate();
            return;
        }
        // Animates from the value shown now, for example 40 to 80, rather than from 0.
        animator = ValueAnimator.ofFloat(shownProgress, target);
        animator.setDuration(600L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            shownProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Same as setProgress(progress, animate).
     */
    public void showProgress(int progress, boolean animate) {
        setProgress(progress, animate);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // `end()` sets the final value before the reference is dropped, so the arc is not left
            // partway when the view comes back.
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is a 64dp square plus padding. `resolveSize` gives way to an exact or
        // smaller size from the parent.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so taking one stroke width off the diameter keeps it
        // inside: 64dp less 6dp gives 58dp.
        float diameter = Math.min(width, height) - strokeWidth;
        // A view no larger than the stroke width has nothing to draw.
        if (diameter <= 0) return;
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        arcRect.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (shownProgress > 0f) {
            // Progress 50 sweeps 270 × 50 / 100 = 135°, from 135° to 270°, which is straight up.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * shownProgress / MAX, false, progressPaint);
        }
    }
}
