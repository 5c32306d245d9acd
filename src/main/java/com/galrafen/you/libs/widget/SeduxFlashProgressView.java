/*
 * Shows a row of equal-width cells, one TextView per item, all built in the constructor from
 * styled attributes; the required item count becomes maxLength. setValue puts one character of a
 * string in each cell, clears the cells past its end, then passes the whole string to the
 * registered callback. A long press reads the clipboard, and if the clipboard holds exactly
 * maxLength digits, it shows a popup above the view; tapping that popup sends the text through
 * setValue. The touch listener keeps the latest down event so the popup can be centred on the
 * finger.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.regex.Pattern;


import app.util.ClickThrottle2;
import app.util.TextHelper;
import com.sedux.freyr.R;

public class SeduxFlashProgressView extends FrameLayout {
    /**
     * One cell per item, created once in the constructor; its length always equals maxLength.
     */
    private final TextView[] textViews;
    private int maxLength;
    /**
     * Created on the first long press that finds usable clipboard text, then reused for every
     * later offer.
     */
    private SeduxHeart heart;
    /**
     * A pooled copy of the latest down event; the previous copy is recycled before it is replaced,
     * so at most one copy is held.
     */
    private MotionEvent lastTouchEvent;
    private OnInputResultCallback callback;

    /**
     * A popup that offers a pending string for pasting; its content is measured once so show can
     * place it by size.
     */
    private class SeduxHeart {
        private final PopupWindow mPopupWindow;
        private final int width;
        private final int height;
        private String text;

        private final int[] location = new int[2];

        public SeduxHeart(Context context) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flash_progress_paste_popup, null);
            // Measuring with UNSPECIFIED gives the content's natural size before any window
            // exists, which show needs for centring and edge clamping.
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = textView.getMeasuredWidth();
            height = textView.getMeasuredHeight();

            mPopupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);

            mPopupWindow.setClippingEnabled(false);

            ClickThrottle2.throttle(textView);
            textView.setOnClickListener(v -> {
                dismiss();
                // A null pending text becomes an empty string, so setValue clears every cell
                // instead of failing.
                String value = text == null ? "" : text;
                setValue(value);
            });
        }

        public void dismiss() {
            mPopupWindow.dismiss();
        }

        public void show(String text) {
            this.text = text;

            getLocationInWindow(location);

            int offx = 0;
            // Places the popup above the view with a 16 px overlap, e.g. view top at window y 400
            // and popup height 60 gives offy 356.
            int offy = location[1] - height + 16;

            if (lastTouchEvent != null) {
                // Centres the popup under the finger, e.g. raw x 300 and popup width 120 gives
                // 240.
                offx = (int) lastTouchEvent.getRawX() - (width / 2);
            } else {
                offx = (getMeasuredWidth() / 2) - (width / 2);
            }

            // An x of zero or less, or a negative y, is moved in to 16 px from that edge.
            if (offx <= 0) offx = 16;
            if (offy < 0) offy = 16;

            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Right-edge clamp, e.g. screen width 1080, popup width 120 and offx 1000 becomes 944.
            if (offx + width > screenWidth) {
                offx = screenWidth - width - 16;
            }

            // Focusable and outside-touchable with a background drawable, so a tap outside the
            // popup dismisses it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            mPopupWindow.showAtLocation(SeduxFlashProgressView.this, Gravity.NO_GRAVITY, offx, offy);
        }
    }

    /**
     * Returns true, so the long press is consumed once the paste offer has been handled.
     */
    private boolean handleLongClick(View view) {
        showHeart();
        return true;
    }

    // Offers the clipboard text for pasting when it is all digits and fills every item.
    private void showHeart() {
        String text = TextHelper.getClipboardText(getContext());
        // With maxLength 6, "123456" is offered, while "12345a" fails the full-string digit match
        // and "1234567" fails the length check.
        if (text != null && text.length() == maxLength) {
            Pattern pattern = Pattern.compile("[0-9]*");
            if (!pattern.matcher(text).matches()) return;

            if (heart == null) {
                heart = new SeduxHeart(getContext());
            }
            heart.show(text);
        }
    }

    private boolean recordTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a copy of the down event for popup placement. Returning false lets long-click
            // detection still run.
            if (lastTouchEvent != null) lastTouchEvent.recycle();
            lastTouchEvent = MotionEvent.obtain(event);
        }
        return false;
    }

    private void setupListeners() {
        setOnLongClickListener(this::handleLongClick);
        setOnTouchListener(this::recordTouch);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setCallback(OnInputResultCallback lstn) {
        callback = lstn;
    }

    /**
     * Fills the cells from the start of the string; with 4 cells, "12" shows "1", "2", "", "".
     * Characters past the last cell are not shown, but the callback still gets the full string,
     * including null.
     */
    public void setValue(String value) {
        for (int i = 0; i < textViews.length; i++) {
            TextView tv = textViews[i];

            if (value == null || i >= value.length()) {
                tv.setText("");
                continue;
            }

            char c = value.charAt(i);
            tv.setText(String.valueOf(c));
        }
        
        if (callback != null) {
            callback.onResult(value);
        }
    }

    public SeduxFlashProgressView(Context context) {
        this(context, null);
    }

    public SeduxFlashProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxFlashProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // -1 and 0 mean the attribute is unset; the checks below swap in defaults.
        int itemCount = -1;
        int textSize = -1;
        int textColor = 0;
        int background = 0;
        int spacing = 0;

        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.SeduxFlashProgressView);
                itemCount = a.getInt(R.styleable.SeduxFlashProgressView_itemCount, -1);
                textSize = a.getDimensionPixelSize(R.styleable.SeduxFlashProgressView_textSize, -1);
                textColor = a.getColor(R.styleable.SeduxFlashProgressView_textColor, 0);
                background = a.getResourceId(R.styleable.SeduxFlashProgressView_itemBackground, 0);
                spacing = a.getDimensionPixelSize(R.styleable.SeduxFlashProgressView_itemSpacing, 0);
            } catch (Exception ignored) {
            } finally {
                if (a != null) a.recycle();
            }
        }

        // Every constructor path ends here, so a view built without an itemCount attribute,
        // including one built with only a Context, throws.
        if (itemCount <= 0) {
            throw new RuntimeException("Please set item count in SeduxFlashProgressView.");
        }

        if (textSize <= 0) {
            textSize = getResources().getDimensionPixelSize(R.dimen.flash_progress_text_size);
        }

        // A color of 0 counts as unset, so a fully transparent color also falls back to the fixed
        // default.
        if (textColor == 0) {
            textColor = Color.parseColor("#1A1A1A");
        }

        maxLength = itemCount;

        LinearLayout itemContainer = new LinearLayout(getContext());

        textViews = new TextView[maxLength];
        LinearLayout.LayoutParams params;
        for (int i = 0; i < maxLength; i++) {
            textViews[i] = new TextView(getContext());
            textViews[i].setGravity(Gravity.CENTER);
            // The size is already in pixels from getDimensionPixelSize, so it is applied in pixel
            // units to avoid scaling it twice.
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textSize);
            textViews[i].setTextColor(textColor);
            textViews[i].getPaint().setFakeBoldText(true);
            if (background != 0) {
                textViews[i].setBackgroundResource(background);
            }

            params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // A zero width with weight 1 splits the row evenly. The spacing goes only before the
            // cells after the first, so 4 cells with spacing 8 leave three 8 px gaps.
            params.weight = 1;
            if (spacing > 0 && i > 0) params.leftMargin = spacing;
            else params.leftMargin = 0;

            itemContainer.addView(textViews[i], params);
        }

        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setupListeners();
    }

    /**
     * Gets the exact string passed to setValue, whether it came from the paste popup or from a
     * direct call.
     */
    public interface OnInputResultCallback {
        void onResult(String value);
    }
}
