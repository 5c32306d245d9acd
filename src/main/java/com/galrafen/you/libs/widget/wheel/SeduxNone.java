/*
 * Scrollable column of text rows in which scrollOffset, in px, is the state shared by drawing and
 * touch handling. onDraw places row i at i * rowHeight - scrollOffset from the centre. A drag
 * changes the offset directly, while flings and snaps drive it through the Scroller, whose
 * position computeScroll copies back. A drag, fling or tap ends in settle, which rounds the offset
 * to a whole row and calls onWheelSelected only when the index changes. setScrollState reports
 * each change between idle, dragging and scrolling once. setDataWithSelection stops any running
 * scroll and jumps to its row without a selection callback.
 */
package com.galrafen.you.libs.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker drawn on a Canvas: five rows are visible, the middle one is the
 * selection, and a drag or fling always comes to rest on a whole row. Items are shown with
 * String.valueOf. Setting data from code selects without calling the listener; a row the user
 * scrolls to is reported through onWheelSelected.
 */
public class SeduxNone extends View {
    /**
     * These numbers are what onWheelScrollStateChanged receives.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SCROLLING = 2;

    /**
     * onMeasure asks for this many rows, so two rows show above and two below the selection band.
     */
    private static final int VISIBLE_ROWS = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#212121");
    private static final int COLOR_NORMAL = Color.parseColor("#9E9E9E");
    private static final int COLOR_DIVIDER = Color.parseColor("#E6E6EB");

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * 44dp row height, the unit that converts offsets to row indices.
     */
    private final float rowHeight;
    private final float textSize;
    /**
     * A move shorter than the touch slop from the down point stays a tap.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener listener;

    /**
     * Changed only by setDataWithSelection and settle; during a drag it keeps the previous row.
     */
    private int selectedPosition = 0;
    /**
     * Scroll distance in px; row i is centred when scrollOffset is i * rowHeight.
     */
    private float scrollOffset = 0f;
    /**
     * lastY gives per-event drag deltas; downY is used only for the slop check.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;

    public SeduxNone(Context context) {
        this(context, null);
    }

    public SeduxNone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxNone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows and keeps the selected index, pulled back inside a shorter list.
     */
    public void setData(List<?> data) {
        // Example: with row 7 selected, a new list of 5 items selects row 4.
        setDataWithSelection(data, selectedPosition);
    }

    /**
     * Same as setDataWithSelection(data, position).
     */
    public void setData(List<?> data, int position) {
        setDataWithSelection(data, position);
    }

    /**
     * Replaces the rows and selects position (clamped to the list) without calling the listener.
     */
    public void setDataWithSelection(List<?> data, int position) {
        items.clear();
        if (data != null) {
            for (Object item : data) {
                // String.valueOf turns a null item into the text "null".
                items.add(String.valueOf(item));
            }
        }
        // Stops a running fling, so computeScroll cannot overwrite the new offset.
        scroller.forceFinished(true);
        selectedPosition = clampPosition(position);
        scrollOffset = selectedPosition * rowHeight;
        // If a scroll was running, the listener hears that the state is idle again.
        setScrollState(SCROLL_STATE_IDLE);
        // The measured width depends on the widest item, so the view is laid out again.
        requestLayout();
        invalidate();
    }

    /**
     * Index of the selected row, or 0 for an empty wheel.
     */
    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    private int clampPosition(int position) {
        // An empty list maps every index to 0, which keeps the offset at 0.
        if (items.isEmpty()) return 0;
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    private float maxOffset() {
        // The offset that centres the last row; 0 for an empty or one-item list.
        return Math.max(0, items.size() - 1) * rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        // Width is the widest text plus one row height of margin; height is five rows, for example
        // 220dp for 44dp rows, plus padding.
        int width = (int) (widest + rowHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = rowHeight / 2f;
        // The two dividers, one row apart around the centre, frame the selection band and are
        // drawn even when the list is empty.
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, dividerPaint);
        if (items.isEmpty()) return;

        // VISIBLE_ROWS / 2 is integer division, so reach is three rows: 300 px for 100 px rows.
        float reach = rowHeight * (VISIBLE_ROWS / 2 + 1);
        // Only rows within reach are drawn. Example: offset 1000, 100 px rows and reach 300 give
        // rows 7 to 13, clamped to the list.
        int first = Math.max(0, (int) Math.floor((scrollOffset - reach) / rowHeight));
        int last = Math.min(items.size() - 1, (int) Math.ceil((scrollOffset + reach) / rowHeight));
        for (int i = first; i <= last; i++) {
            float rowCenter = centerY + i * rowHeight - scrollOffset;
            // 0 at the centre, rising to 1 at reach or beyond.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / reach);
            // Rows shrink and fade towards the edges; the row inside the dividers is dark.
            textPaint.setTextSize(textSize * (1f - 0.2f * distance));
            // A row less than half a row from the centre, between the dividers, gets the dark
            // colour.
            textPaint.setColor(Math.abs(rowCenter - centerY) < half ? COLOR_SELECTED : COLOR_NORMAL);
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(items.get(i), centerX, rowCenter - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        // Restored so onMeasure measures text at the full size and alpha.
        textPaint.setTextSize(textSize);
        textPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty or disabled wheel does not consume the touch.
        if (!isEnabled() || items.isEmpty()) return false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down stops a running fling, so the finger catches the wheel where it is.
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, dragging stays true until recycleTracker.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // Moving the finger down lowers the offset, so the rows follow the finger; the
                    // offset is kept within 0..maxOffset. lastY updates before the slop is passed,
                    // so the drag starts without a jump.
                    scrollOffset = Math.max(0f, Math.min(maxOffset(), scrollOffset - (y - lastY)));
                    notifyScrolled();
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in px per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Negated because an upward finger gives negative velocity but must raise
                        // the offset.
                        fling((int) -velocity);
                    } else {
                        // A slow release snaps to the nearest row.
                        scrollToRow(Math.round(scrollOffset / rowHeight));
                    }
                } else {
                    // A tap on a row above or below the middle scrolls that row in.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Example: a tap 1.6 rows below the centre rounds to 2 and scrolls two rows
                    // down; scrollToRow clamps the index.
                    int rows = Math.round((y - centerY) / rowHeight);
                    scrollToRow(Math.round(scrollOffset / rowHeight) + rows);
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row, with neither fling nor tap.
                scrollToRow(Math.round(scrollOffset / rowHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Also ends drag mode, so the next gesture must pass the slop again.
     */
    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void fling(int velocityY) {
        // The fling is bounded to 0..maxOffset. Example: a natural end at 1030 with 100 px rows is
        // cut to row 10 at 1000.
        scroller.fling(0, (int) scrollOffset, 0, velocityY, 0, 0, 0, (int) maxOffset());
        // The fling is cut to end on a whole row.
        int finalRow = clampPosition(Math.round(scroller.getFinalY() / rowHeight));
        scroller.setFinalY((int) (finalRow * rowHeight));
        setScrollState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    private void scrollToRow(int row) {
        // Both ends are truncated to whole px. When they already match, settle runs at once with
        // no animation and still reports a changed row.
        int target = (int) (clampPosition(row) * rowHeight);
        int start = (int) scrollOffset;
        if (start == target) {
            scrollOffset = target;
            settle();
            return;
        }
        // Animates the remaining distance over 250 ms.
        scroller.startScroll(0, start, 0, target - start, 250);
        setScrollState(SCROLL_STATE_SCROLLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // On the step where the Scroller finishes, settle fixes the final row; otherwise another
        // frame is requested.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            notifyScrolled();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        } else if (scrollState == SCROLL_STATE_SCROLLING) {
            settle();
        }
    }

    /**
     * Lands on the nearest row and reports it if it is a new selection.
     */
    private void settle() {
        // Rounding also removes any truncation left by the Scroller; landing on the same row sends
        // no callback.
        int row = clampPosition(Math.round(scrollOffset / rowHeight));
        scrollOffset = row * rowHeight;
        setScrollState(SCROLL_STATE_IDLE);
        invalidate();
        if (row != selectedPosition) {
            selectedPosition = row;
            if (listener != null) {
                listener.onWheelSelected(row);
            }
        }
    }

    private void notifyScrolled() {
        if (listener != null) {
            // The offset is truncated to whole px.
            listener.onWheelScrolled((int) scrollOffset);
        }
    }

    private void setScrollState(int state) {
        // Repeated states are not reported.
        if (scrollState == state) return;
        scrollState = state;
        if (listener != null) {
            listener.onWheelScrollStateChanged(state);
        }
    }

    /**
     * onWheelScrolled gets the scroll distance in px, onWheelSelected the newly selected index,
     * and onWheelScrollStateChanged the scroll state: 0 idle, 1 dragged, 2 scrolling by itself.
     */
    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
