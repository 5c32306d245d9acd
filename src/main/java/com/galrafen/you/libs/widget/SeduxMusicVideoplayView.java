/*
 * Draws a countdown as one rounded box per digit, with a colon between each pair, and sizes itself
 * from the digit count. Every public setter leads to showDigits. showDigits normalizes the input
 * to an even run of digits and stores it. It asks for a new layout only when the count changes,
 * because onMeasure and onDraw both derive the width from that count through contentWidth. Box
 * sizes are fixed in dp at construction, and the digit text size is in sp.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Countdown clock drawn as one rounded box per digit, in groups of two separated by colons. It
 * takes the time as a colon-free digit string ("0125" shows 01:25) and a least number of
 * two-digit groups, padding with zero groups on the left (3 shows "0125" as 00:01:25).
 */
public class SeduxMusicVideoplayView extends View {
    private static final int COLOR_BOX = Color.parseColor("#1F1F24");
    private static final int COLOR_DIGIT = Color.WHITE;
    private static final int COLOR_COLON = Color.parseColor("#1F1F24");

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every box, so onDraw allocates no rectangle.
     */
    private final RectF rect = new RectF();
    private final float boxWidth;
    private final float boxHeight;
    private final float boxGap;
    private final float colonWidth;
    private final float cornerRadius;
    /**
     * Starts as two zero groups, so before any setter is called the view measures and draws 00:00.
     */
    private String digits = "0000";

    public SeduxMusicVideoplayView(Context context) {
        this(context, null);
    }

    public SeduxMusicVideoplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxMusicVideoplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The digits follow the font size setting, while the boxes below stay in dp.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        boxWidth = dp(22);
        boxHeight = dp(28);
        boxGap = dp(3);
        colonWidth = dp(10);
        cornerRadius = dp(4);
        boxPaint.setColor(COLOR_BOX);
        digitPaint.setColor(COLOR_DIGIT);
        digitPaint.setTextSize(textSize);
        digitPaint.setFakeBoldText(true);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setColor(COLOR_COLON);
        colonPaint.setTextSize(textSize);
        colonPaint.setFakeBoldText(true);
        colonPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows digits (the time without colons) with at least minGroups two-digit groups.
     */
    public void showDigits(String digits, int minGroups) {
        String next = normalize(digits, minGroups);
        // The width depends only on the number of digits, so an unchanged length needs just a
        // redraw.
        boolean resize = next.length() != this.digits.length();
        this.digits = next;
        if (resize) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Same as showDigits(digits, minGroups).
     */
    public void showTime(String digits, int minGroups) {
        showDigits(digits, minGroups);
    }

    /**
     * Same as showDigits(digits, minGroups).
     */
    public void setDigits(String digits, int minGroups) {
        showDigits(digits, minGroups);
    }

    /**
     * Same as showDigits(digits, minGroups).
     */
    public void setTimeText(String digits, int minGroups) {
        showDigits(digits, minGroups);
    }

    /**
     * Same as showDigits(digits, minGroups).
     */
    public void showCountdown(String digits, int minGroups) {
        showDigits(digits, minGroups);
    }

    /**
     * Keeps only digits, then pads on the left to an even length of at least 2 * minGroups.
     */
    private static String normalize(String text, int minGroups) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Drops anything that is not an ASCII digit, so "1:25" keeps "125"; a null text
                // leaves the builder empty and becomes all zeros.
                if (c >= '0' && c <= '9') sb.append(c);
            }
        }
        // A minGroups value below 1 counts as 1, so at least two digits are always shown.
        int length = Math.max(sb.length(), Math.max(1, minGroups) * 2);
        // Example: "125" with minGroups 1 gives max(3, 2) = 3, rounded up to 4 and padded to
        // "0125"; with minGroups 3 it pads to "000125".
        if (length % 2 != 0) length++;
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    private float contentWidth() {
        int count = digits.length();
        int groups = count / 2;
        // Each pair has one gap after its first box, and pairs are joined by colons, so four
        // digits take 4 × 22 + 2 × 3 + 1 × 10 = 104dp.
        return count * boxWidth + groups * boxGap + (groups - 1) * colonWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up so truncation does not cut into the last box.
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(boxHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the clock horizontally; when the view is narrower than the content, drawing
        // starts at the left padding and the content extends past the right edge.
        float x = getPaddingLeft() + Math.max(0f, (innerWidth - contentWidth()) / 2f);
        // Centres the boxes vertically in the padded area, or pins them to the top padding when
        // the view is shorter.
        float top = getPaddingTop() + Math.max(0f, (getHeight() - getPaddingTop() - getPaddingBottom() - boxHeight) / 2f);
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the digits vertically in the
        // box.
        float baseline = top + boxHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < digits.length(); i++) {
            // A colon comes before every even index except 0, which puts one between each pair of
            // digits.
            if (i > 0 && i % 2 == 0) {
                canvas.drawText(":", x + colonWidth / 2f, baseline, colonPaint);
                x += colonWidth;
            }
            rect.set(x, top, x + boxWidth, top + boxHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, boxPaint);
            canvas.drawText(String.valueOf(digits.charAt(i)), x + boxWidth / 2f, baseline, digitPaint);
            // The gap follows only the first digit of a pair; the colon step above separates the
            // pairs.
            x += boxWidth + (i % 2 == 0 ? boxGap : 0f);
        }
    }

    /**
     * Converts dp to pixels with the current display density.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
