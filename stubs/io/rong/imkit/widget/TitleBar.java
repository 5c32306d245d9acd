// Stand-in for RongCloud's IMKit (not served): the kit screens' title bar: a left (back/close)
// icon, the title with a typing line in its place while the other side types, and a right icon.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private final ImageView left;
    private final TextView middle;
    private final TextView typing;
    private final ImageView right;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = dp(48);
        left = new ImageView(context);
        left.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        left.setScaleType(ImageView.ScaleType.CENTER);
        addView(left, new LayoutParams(size, size));
        FrameLayout center = new FrameLayout(context);
        middle = new TextView(context);
        middle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middle.setTextColor(Color.BLACK);
        middle.setTypeface(Typeface.DEFAULT_BOLD);
        middle.setSingleLine(true);
        center.addView(middle, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        typing = new TextView(context);
        typing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        typing.setTextColor(Color.GRAY);
        typing.setVisibility(GONE);
        center.addView(typing, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(center, new LayoutParams(0, size, 1f));
        right = new ImageView(context);
        right.setImageResource(android.R.drawable.ic_menu_more);
        right.setScaleType(ImageView.ScaleType.CENTER);
        addView(right, new LayoutParams(size, size));
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        left.setOnClickListener(listener == null ? null : v -> listener.onBackClick());
    }

    public ImageView getLeftView() {
        return left;
    }

    public View getMiddleView() {
        return middle;
    }

    public View getTypingView() {
        return typing;
    }

    public View getRightView() {
        return right;
    }

    public void setTitle(String title) {
        middle.setText(title);
    }

    public void setTitle(int resId) {
        middle.setText(resId);
    }

    public void setTyping(int resId) {
        typing.setText(resId);
    }

    public void setRightVisible(boolean visible) {
        right.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconDrawableVisibility(boolean visible) {
        right.setImageDrawable(visible ? getContext().getDrawable(android.R.drawable.ic_menu_more) : null);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
