/*
 * Draws a one- or two-thumb seek bar on a Canvas and turns touches into thumb values on the
 * min..max scale. The values live in the two SeekBar objects. onDraw maps them to x positions with
 * xOf, and touch handling maps x back to a value with valueAt. Each change, from code or from a
 * drag, passes through applyRange, moveLeft or moveRight, which keep values inside min..max and,
 * in range mode, at least minInterval apart; it then redraws and reports both values through
 * notifyChanged. A press picks a thumb with pickThumb and announces it with onStartTrackingTouch
 * in startTracking. ACTION_MOVE events then move that thumb, and up or cancel ends the drag with
 * onStopTrackingTouch.
 */
package com.galrafen.you.libs.widget.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import com.sedux.freyr.R;


/**
 * Range seek bar with one thumb (single mode) or two (range mode) on a min..max scale, drawn on
 * a Canvas. A dragged thumb shows a bubble with its indicator text. Mode, min, max and the least
 * gap between the two thumbs come from the rsb_* attributes; without them it is a range bar over
 * 0..100.
 */
public class SeduxTrueLeft extends View {
    /**
     * Matched against the integer read from rsb_mode; isRange treats any value other than 1 as
     * range mode.
     */
    private static final int MODE_SINGLE = 1;
    private static final int MODE_RANGE = 2;

    private static final int COLOR_TRACK = Color.parseColor("#E6E6EB");
    private static final int COLOR_PROGRESS = Color.parseColor("#FF4D79");
    private static final int COLOR_THUMB_STROKE = Color.parseColor("#1F000000");

    /**
     * Defaults apply when the view is built without attributes or an attribute is absent.
     */
    private int mode = MODE_RANGE;
    private float min = 0f;
    private float max = 100f;
    /**
     * Least distance, in scale units, between the two thumbs in range mode; the constructor keeps
     * it within 0..max-min.
     */
    private float minInterval = 0f;

    /**
     * The left thumb starts at min and the right one at max; in single mode the right thumb stays
     * at max and is not drawn.
     */
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    private OnRangeChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path bubblePath = new Path();

    /**
     * Pixel sizes converted once from dp in the constructor and shared by measuring, drawing and
     * hit tests.
     */
    private final float thumbRadius;
    private final float trackHeight;
    private final float bubblePadding;
    private final float bubbleArrow;
    private final float bubbleGap;

    /**
     * The thumb under the finger, or null. When both thumbs sit on one spot the choice waits for
     * the first move (tieAtDown).
     */
    private SeekBar touching;
    /**
     * True between a down on two overlapping thumbs and the first move of at least 2dp; while it
     * is true, touching is null and no start callback has been sent.
     */
    private boolean tieAtDown;
    /**
     * x of the last ACTION_DOWN; a tie is resolved by the direction of the move away from it.
     */
    private float downX;

    public SeduxTrueLeft(Context context) {
        this(context, null);
    }

    public SeduxTrueLeft(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxTrueLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The TypedArray is recycled in the finally block even if a read throws.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeduxTrueLeft, defStyleAttr, 0);
            try {
                mode = array.getInt(R.styleable.SeduxTrueLeft_rsb_mode, MODE_RANGE);
                // min and max fall back to their field defaults of 0 and 100 when the attribute is
                // missing.
                min = array.getFloat(R.styleable.SeduxTrueLeft_rsb_min, min);
                max = array.getFloat(R.styleable.SeduxTrueLeft_rsb_max, max);
                minInterval = array.getFloat(R.styleable.SeduxTrueLeft_rsb_min_interval, 0f);
            } finally {
                array.recycle();
            }
        }
        // A reversed or empty scale would divide by zero when turning values into positions.
        if (max <= min) {
            // Example: rsb_min 10 and rsb_max 5 give a scale of 10..11.
            max = min + 1f;
        }
        // Example: on a 0..100 scale an interval of 150 becomes 100, and -5 becomes 0.
        minInterval = Math.max(0f, Math.min(minInterval, max - min));
        // The thumbs are created only after the scale is corrected, so they start at the final
        // ends.
        leftSeekBar = new SeekBar(this, true, min);
        rightSeekBar = new SeekBar(this, false, max);

        thumbRadius = dp(11);
        trackHeight = dp(4);
        bubblePadding = dp(6);
        bubbleArrow = dp(5);
        bubbleGap = dp(4);

        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Bubble text is 12sp, so it scales with the user's font size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setFakeBoldText(true);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /**
     * Puts the thumbs at left and right; the listener hears it with isFromUser false.
     */
    public void setProgress(float left, float right) {
        applyRange(left, right, false);
    }

    /**
     * Same as setProgress(left, right).
     */
    public void setValues(float left, float right) {
        applyRange(left, right, false);
    }

    /**
     * Selects left..right; fromUser is passed on to the listener.
     */
    public void setRange(float left, float right, boolean fromUser) {
        applyRange(left, right, fromUser);
    }

    /**
     * Moves the left thumb, the only one in single mode; fromUser is passed on to the listener.
     */
    public void setValue(float value, boolean fromUser) {
        moveLeft(value);
        invalidate();
        notifyChanged(fromUser);
    }

    /**
     * Same as setValue(value, fromUser).
     */
    public void setSingleValue(float value, boolean fromUser) {
        setValue(value, fromUser);
    }

    /**
     * The two arguments are sorted, so their order does not matter. Example on 0..100 with
     * minInterval 20: left 90 and right 95 are only 5 apart, so high becomes min(100, 110) = 100
     * and low becomes 80. In single mode the interval is ignored and the right thumb is set to
     * max.
     */
    private void applyRange(float left, float right, boolean fromUser) {
        float low = clamp(Math.min(left, right));
        float high = clamp(Math.max(left, right));
        if (isRange() && high - low < minInterval) {
            high = Math.min(max, low + minInterval);
            low = high - minInterval;
        }
        leftSeekBar.value = low;
        rightSeekBar.value = isRange() ? high : max;
        invalidate();
        notifyChanged(fromUser);
    }

    /**
     * In range mode the left thumb stops minInterval before the right one instead of passing it.
     * Example: right at 50 with interval 10 and value 70 gives 40.
     */
    private void moveLeft(float value) {
        float v = clamp(value);
        if (isRange()) {
            v = Math.min(v, rightSeekBar.value - minInterval);
        }
        leftSeekBar.value = Math.max(min, v);
    }

    /**
     * Example: left at 30 with interval 10 and value 20 gives 40. The result is capped at max.
     */
    private void moveRight(float value) {
        float v = clamp(value);
        rightSeekBar.value = Math.min(max, Math.max(v, leftSeekBar.value + minInterval));
    }

    /**
     * Both values are reported, even when only one thumb moved.
     */
    private void notifyChanged(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
    }

    private boolean isRange() {
        return mode != MODE_SINGLE;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One text line plus padding and the arrow; onMeasure and thumbCenterY reserve this height
     * above the thumb.
     */
    private float bubbleHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + bubblePadding + bubbleArrow;
    }

    /**
     * The track is inset by the thumb radius, so a thumb at min or max stays inside the padding.
     */
    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * Linear map from value to x. Example: a track from 20 to 320 px on 0..100 puts the value 25
     * at 20 + 0.25 * 300 = 95. The constructor ensures max > min, so the division is defined.
     */
    private float xOf(float value) {
        return trackLeft() + (value - min) / (max - min) * (trackRight() - trackLeft());
    }

    /**
     * Inverse of xOf. A track of zero or negative width, as before layout, yields min, and the
     * clamp pins a finger past either end to min or max.
     */
    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) return min;
        return clamp(min + (x - trackLeft()) / width * (max - min));
    }

    private float thumbCenterY() {
        return getPaddingTop() + bubbleHeight() + bubbleGap + thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for eight thumb radii of width and room for the bubble, gap, thumb and 2dp of
        // slack. resolveSize lets the parent's exact or at-most size take precedence.
        int desiredWidth = (int) (thumbRadius * 8) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(bubbleHeight() + bubbleGap + thumbRadius * 2 + dp(2))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = thumbCenterY();
        float left = trackLeft();
        float right = trackRight();
        float half = trackHeight / 2f;

        trackPaint.setColor(COLOR_TRACK);
        rect.set(left, cy - half, right, cy + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);

        // centerX is refreshed on every draw from the current value.
        leftSeekBar.centerX = xOf(leftSeekBar.value);
        rightSeekBar.centerX = xOf(rightSeekBar.value);
        // Single mode fills from the start of the track to the thumb, range mode between thumbs.
        float from = isRange() ? leftSeekBar.centerX : left;
        float to = isRange() ? rightSeekBar.centerX : leftSeekBar.centerX;
        trackPaint.setColor(COLOR_PROGRESS);
        rect.set(from, cy - half, to, cy + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);

        drawThumb(canvas, leftSeekBar, cy);
        if (isRange()) {
            drawThumb(canvas, rightSeekBar, cy);
        }
    }

    /**
     * Three concentric circles: a faint full-size ring, a white disc 1dp smaller, and a
     * progress-coloured dot at 35% of the radius.
     */
    private void drawThumb(Canvas canvas, SeekBar bar, float cy) {
        thumbPaint.setColor(COLOR_THUMB_STROKE);
        canvas.drawCircle(bar.centerX, cy, thumbRadius, thumbPaint);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(bar.centerX, cy, thumbRadius - dp(1), thumbPaint);
        thumbPaint.setColor(COLOR_PROGRESS);
        canvas.drawCircle(bar.centerX, cy, thumbRadius * 0.35f, thumbPaint);
        if (bar.pressed) {
            drawBubble(canvas, bar, cy);
        }
    }

    /**
     * A rounded bubble with a small arrow pointing down at the thumb, kept inside the view.
     */
    private void drawBubble(Canvas canvas, SeekBar bar, float cy) {
        String text = bar.getIndicatorText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The box height is textHeight + bubblePadding, so the lower bound keeps a one-digit
        // bubble at least as wide as it is tall.
        float width = Math.max(textPaint.measureText(text) + bubblePadding * 2, textHeight + bubblePadding);
        // The arrow tip sits bubbleGap above the top of the thumb, and the box ends one arrow
        // height above that.
        float bottom = cy - thumbRadius - bubbleGap;
        float top = bottom - bubbleHeight();
        float boxBottom = bottom - bubbleArrow;
        float boxLeft = bar.centerX - width / 2f;
        // Example: a thumb at x 25 with a 40 px bubble and no padding gives boxLeft -5, which is
        // pulled to 0; the arrow still points at centerX.
        boxLeft = Math.max(getPaddingLeft(), Math.min(boxLeft, getWidth() - getPaddingRight() - width));
        thumbPaint.setColor(COLOR_PROGRESS);
        rect.set(boxLeft, top, boxLeft + width, boxBottom);
        float radius = bubblePadding;
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
        bubblePath.reset();
        // The arrow starts 1px inside the box, so no seam shows between box and triangle.
        bubblePath.moveTo(bar.centerX - bubbleArrow, boxBottom - 1);
        bubblePath.lineTo(bar.centerX + bubbleArrow, boxBottom - 1);
        bubblePath.lineTo(bar.centerX, bottom);
        bubblePath.close();
        canvas.drawPath(bubblePath, thumbPaint);
        // ascent is negative, so subtracting half of ascent + descent centres the glyphs
        // vertically in the box.
        float baseline = (top + boxBottom) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, boxLeft + width / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // pickThumb may return null and set tieAtDown when the thumbs overlap.
                touching = pickThumb(x);
                // The bar keeps the gesture, so a scrolling parent does not steal a drag.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // In a tie, onStartTrackingTouch waits until the move decides which thumb is
                // taken.
                if (!tieAtDown) {
                    startTracking(x);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tieAtDown) {
                    // Both thumbs on one spot: dragging right takes the right thumb.
                    if (Math.abs(x - downX) < dp(2)) return true;
                    touching = x > downX ? rightSeekBar : leftSeekBar;
                    tieAtDown = false;
                    startTracking(x);
                    return true;
                }
                if (touching != null) {
                    moveTouched(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tie never resolved by a move sent no start callback, so it gets no stop
                // callback either.
                if (touching != null && !tieAtDown) {
                    touching.pressed = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, touching.isLeft);
                    }
                    invalidate();
                }
                // Cleared on every up or cancel, so the next gesture starts without a thumb or
                // pending tie.
                touching = null;
                tieAtDown = false;
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(false);
                }
                // Only a real up counts as a click, not a cancel.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as a second pointer, get the View default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Setting pressed makes drawThumb show the bubble.
     */
    private void startTracking(float x) {
        touching.pressed = true;
        if (listener != null) {
            listener.onStartTrackingTouch(this, touching.isLeft);
        }
        // A tap on the track away from the thumb moves the thumb there at once.
        if (Math.abs(x - xOf(touching.value)) > thumbRadius) {
            moveTouched(x);
        } else {
            invalidate();
        }
    }

    private void moveTouched(float x) {
        // The thumb stops at the other thumb's limit instead of swapping with it; each move
        // reports with isFromUser true.
        float value = valueAt(x);
        if (touching == leftSeekBar) {
            moveLeft(value);
        } else {
            moveRight(value);
        }
        invalidate();
        notifyChanged(true);
    }

    /**
     * The thumb nearest to x. Two thumbs on one spot defer the choice to the first move, unless
     * they sit at an end of the scale (only one can move) or the tap is beside them.
     */
    private SeekBar pickThumb(float x) {
        // Reset on every down, so a tie from an earlier gesture never carries over.
        tieAtDown = false;
        if (!isRange()) {
            return leftSeekBar;
        }
        float leftX = xOf(leftSeekBar.value);
        float rightX = xOf(rightSeekBar.value);
        // Thumbs less than 1px apart count as one spot.
        if (Math.abs(rightX - leftX) < 1f) {
            if (rightSeekBar.value >= max) return leftSeekBar;
            if (leftSeekBar.value <= min) return rightSeekBar;
            // A tap on the track beside the pair takes the thumb on that side.
            if (Math.abs(x - leftX) > thumbRadius) return x < leftX ? leftSeekBar : rightSeekBar;
            tieAtDown = true;
            return null;
        }
        // Otherwise the nearer thumb wins, and equal distances go to the left thumb.
        return Math.abs(x - leftX) <= Math.abs(x - rightX) ? leftSeekBar : rightSeekBar;
    }
}
