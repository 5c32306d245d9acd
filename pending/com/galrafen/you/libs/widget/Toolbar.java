/*
 * Builds a fixed-height title bar whose children come from XML attributes: an optional back or
 * close button on the left, an end button shown as an icon or as text on the right, and a centered
 * bold title. The constructor first reads every attribute and then adds the views, so
 * topMarginOffset is already set when the addView override reads it. When statusBarTransparent is
 * on, the status bar height is added both to the measured height and to each child's top margin,
 * which keeps the content below the status bar.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import util.StatusBarUtils;
import com.sedux.freyr.R;


public class Toolbar extends FrameLayout {

    /**
     * Height in pixels added to the measured height and to every child's top margin. It stays 0
     * when the status bar is not transparent, and it is set in the constructor before any child is
     * added.
     */
    private int topMarginOffset = 0;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These defaults apply when attrs is null or reading fails: no navigation button, no end
        // view, no title, and a title color of 0 that addTitleView turns into black.
        int navigationType = 0;
        int buttonIcon = 0;
        String buttonText = null;
        ColorStateList buttonTextColor = null;
        String titleText = null;
        int titleTextColor = 0;
        if (attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);

                // The default is true, so a toolbar that omits this attribute still reserves room
                // for the status bar.
                boolean statusBarTransparent = array.getBoolean(R.styleable.Toolbar_statusBarTransparent, true);
                if (statusBarTransparent) {
                    topMarginOffset = StatusBarUtils.getStatusBarHeight(context);//获取状态栏的高度，用于兼容增加一条高度
                }

                //0：无  1：后退  2：关闭
                navigationType = array.getInt(R.styleable.Toolbar_navigationType, 0);

                titleText = array.getString(R.styleable.Toolbar_title);// Toolbar标题
                titleTextColor = array.getColor(R.styleable.Toolbar_titleColor, 0);

                buttonIcon = array.getResourceId(R.styleable.Toolbar_buttonIcon, 0);
                buttonText = array.getString(R.styleable.Toolbar_buttonText);
                // The catch keeps every value read before the failing call, and the finally
                // recycles the TypedArray on both paths.
                buttonTextColor = array.getColorStateList(R.styleable.Toolbar_buttonTextColor);
            } catch (Exception e) {
                // 读取失败时保留已读到的属性值
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }

        // Any navigationType other than 1 or 2 adds no button; 2 picks the close icon and 1 the
        // back icon.
        if (navigationType == 1 || navigationType == 2) {
            addNavigationButton(navigationType == 2);
        }
        // The icon takes priority over the text, and both use the id toolbar_end, so at most one
        // end view is added.
        if (buttonIcon != 0) {
            addEndButton(buttonIcon);
        } else if (buttonText != null) {
            addEndText(buttonText, buttonTextColor);
        }
        // The title is added last, so in this FrameLayout it draws above the buttons where they
        // overlap.
        if (titleText != null) {
            addTitleView(titleText, titleTextColor);
        }
    }

    private void addNavigationButton(boolean isClose) {
        ImageButton btn = new ImageButton(getContext());
        btn.setId(R.id.toolbar_navigation);
        btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btn.setBackgroundResource(0);
        btn.setImageResource(isClose ? R.drawable.ic_toolbar_close : R.drawable.ic_toolbar_back);
        int padding = getResources().getDimensionPixelOffset(R.dimen.toolbar_button_padding);
        btn.setPadding(padding, 0, padding, 0);

        // MATCH_PARENT height makes the button span the toolbar's height. Because
        // FrameLayout.LayoutParams are margin params, the addView override pushes the button below
        // the status bar area.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        addView(btn, params);
    }

    private void addEndButton(int icon) {
        ImageButton btn = new ImageButton(getContext());
        btn.setId(R.id.toolbar_end);
        btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btn.setBackgroundResource(0);
        btn.setImageResource(icon);
        int padding = getResources().getDimensionPixelOffset(R.dimen.toolbar_button_padding);
        btn.setPadding(padding, 0, padding, 0);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        addView(btn, params);
    }


    private void addEndText(String text, ColorStateList color) {
        TextView txt = new TextView(getContext());
        txt.setId(R.id.toolbar_end);
        txt.setText(text);
        txt.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.toolbar_button_padding);
        txt.setPadding(padding, 0, padding, 0);
        // The size is given in raw pixels from a pixel-offset dimension, so the text does not
        // scale again by density.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_button_text_size));
        // A null color list means buttonTextColor was not set, and white is used in that case.
        if (color == null) {
            txt.setTextColor(Color.WHITE);
        } else {
            txt.setTextColor(color);
        }

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        addView(txt, params);
    }

    private void addTitleView(String title, int color) {
        TextView txt = new TextView(getContext());
        txt.setId(R.id.toolbar_title);

        txt.setText(title);
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.toolbar_title_text_size));
        txt.getPaint().setFakeBoldText(true);
        // A color of 0 counts as unset and becomes black, so a fully transparent title color
        // cannot be chosen this way.
        txt.setTextColor(color == 0 ? Color.BLACK : color);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(txt, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED fall back to the toolbar_height dimension. The status bar offset
        // is added in every mode. For example, a 150 px base with a 60 px offset is measured as
        // EXACTLY 210 px.
        if (modeH != MeasureSpec.EXACTLY) {
            sizeH = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        }
        sizeH += topMarginOffset;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeH, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only margin-capable params are shifted; other params are added unchanged. This also runs
        // for children inflated from XML after the constructor, so they get the offset too.
        if (params != null && params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
            marginLayoutParams.topMargin += topMarginOffset;
        }
        super.addView(child, index, params);
    }
}
