package com.galrafen.you.libs.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Horizontal progress bar with round ends. setBackgroundColor gives the colour of the track; the
 * filled part is a gradient between the two progress colours and can slide to a new value.
 */
public class SeduxResendRevolve extends View {
    private static final long ANIMATION_DURATION = 300L;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startColor = Color.parseColor("#FF4D79");
    private int endColor = Color.parseColor("#FF8A5C");
    private int maxProgress = 100;
    private int progress = 0;
    /**
     * The width fraction drawn now; it trails progress while an animation runs.
     */
    private float shownFraction = 0f;
    private ValueAnimator animator;

    public SeduxResendRevolve(Context context) {
        this(context, null);
    }

    public SeduxResendRevolve(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxResendRevolve(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#1A000000"));
    }

    /**
     * The colour of the track, drawn with the same round ends as the filled part.
     */
    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    /**
     * The gradient of the filled part, from its start to its end.
     */
    public void setProgressColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    /**
     * The value of a full bar; values below 1 count as 1.
     */
    public void setMaxProgress(int max) {
        maxProgress = Math.max(1, max);
        animateTo(progress, false);
    }

    /**
     * Fills the bar to progress (clamped to 0..max), sliding there when animate is true.
     */
    public void setProgress(int progress, boolean animate) {
        this.progress = progress;
        animateTo(progress, animate);
    }

    /**
     * Same as setProgress(progress, animate).
     */
    public void updateProgress(int progress, boolean animate) {
        setProgress(progress, animate);
    }

    private void animateTo(int value, boolean animate) {
        float target = Math.max(0f, Math.min(1f, value / (float) maxProgress));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            shownFraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(shownFraction, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            shownFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, trackPaint);
        float width = getWidth() * shownFraction;
        if (width <= 0f) return;
        progressPaint.setShader(new LinearGradient(0, 0, Math.max(1f, width), 0, startColor, endColor, Shader.TileMode.CLAMP));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, progressPaint);
    }
}
