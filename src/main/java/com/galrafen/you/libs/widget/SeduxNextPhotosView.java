/*
 * Turns an EditText into a six-box code entry. The field still receives typed digits, but its text
 * is painted transparent, and onDraw paints the boxes and digits instead. init limits input to
 * numbers, caps it at six characters and hides the cursor and selection. A text listener redraws
 * the field and forwards the full text to the CodeWatcher after each edit. onSelectionChanged pins
 * the caret to the end, and onMeasure gives the field a minimum height so the boxes have room.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit verification code field: an EditText that draws one box per digit instead of its
 * text, highlights the box the next digit goes into, and reports the whole code on every change
 * through setTextWatcher.
 */
public class SeduxNextPhotosView extends AppCompatEditText {
    /**
     * Sets both the input length cap and the number of boxes drawn.
     */
    private static final int CODE_LENGTH = 6;
    private static final int COLOR_BOX = Color.parseColor("#F2F2F5");
    private static final int COLOR_BOX_ACTIVE = Color.parseColor("#FF4D79");
    private static final int COLOR_DIGIT = Color.parseColor("#212121");

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Optional; edits made while it is null are not reported later.
     */
    private CodeWatcher codeWatcher;

    public SeduxNextPhotosView(Context context) {
        super(context);
        init();
    }

    public SeduxNextPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeduxNextPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Number input brings up a numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or pasted text beyond six characters is cut off by the filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        // With long click and text selection off, no copy or paste menu appears.
        setLongClickable(false);
        setTextIsSelectable(false);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        // The real text is kept for input but never shown; onDraw paints the boxes.
        setTextColor(Color.TRANSPARENT);
        // Removes the standard EditText background so only the painted boxes show.
        setBackground(null);
        boxPaint.setColor(COLOR_BOX);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1.5f));
        borderPaint.setColor(COLOR_BOX_ACTIVE);
        digitPaint.setColor(COLOR_DIGIT);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setFakeBoldText(true);
        digitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
        // Registered here, so every change, including setText from reset, passes through this
        // listener.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws because which boxes hold digits, and which box is outlined, depend on
                // the text length.
                invalidate();
                if (codeWatcher != null) {
                    codeWatcher.onCodeChanged(s.toString());
                }
            }
        });
    }

    /**
     * Hears the code typed so far after each change, e.g. "12" and later "123456".
     */
    public void setTextWatcher(CodeWatcher watcher) {
        this.codeWatcher = watcher;
    }

    /** Clears the code, so the whole code has to be typed again. */
    public void reset() {
        // The text listener still runs, so a set watcher receives an empty string.
        setText("");
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays at the end, so digits are typed and deleted in order.
        CharSequence text = getText();
        int end = text == null ? 0 : text.length();
        // setSelection calls back into this method with both ends at the end, and that call then
        // reaches super.
        if (selStart != end || selEnd != end) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The minimum is 52dp plus vertical padding; an exact height from the parent is kept even
        // when it is smaller.
        int minHeight = (int) dp(52) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() < minHeight) {
            setMeasuredDimension(getMeasuredWidth(), resolveSize(minHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        String code = text == null ? "" : text.toString();
        float gap = dp(8);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the width share and the height: a width of 340 with gaps
        // of 8 gives (340 − 40) / 6 = 50, so a height of 60 leaves 50px squares.
        float box = Math.min((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, height);
        // Centres the row; in that example 6 × 50 + 5 × 8 = 340 fills the width exactly, so startX
        // is the left padding.
        float startX = left + (width - (box * CODE_LENGTH + gap * (CODE_LENGTH - 1))) / 2f;
        // Centres the squares vertically when the height is larger than the box side.
        float boxTop = top + (height - box) / 2f;
        float radius = dp(8);
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = startX + i * (box + gap);
            rect.set(x, boxTop, x + box, boxTop + box);
            canvas.drawRoundRect(rect, radius, radius, boxPaint);
            // The box that takes the next digit is outlined while the field has focus.
            if (isFocused() && i == Math.min(code.length(), CODE_LENGTH - 1)) {
                // The index is capped at 5, so once all six digits are typed the last box stays
                // outlined.
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
            if (i < code.length()) {
                // Moving the baseline by half of ascent plus descent centres the digit vertically
                // in its box.
                float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(String.valueOf(code.charAt(i)), rect.centerX(), baseline, digitPaint);
            }
        }
    }

    /**
     * Converts dp to pixels with the current display density.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Receives the whole code after each change.
     */
    public interface CodeWatcher {
        /**
         * Receives the text as typed, from an empty string up to six characters.
         */
        void onCodeChanged(String code);
    }
}
