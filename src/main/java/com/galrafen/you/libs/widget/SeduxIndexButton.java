/*
 * Builds an optional icon and an optional label in a LinearLayout from styled attributes, then
 * exposes setters that act on those children. The icon is created only when a drawable is given,
 * and the label only when the text is non-empty. Neither is created later, so each setter returns
 * quietly when its child is absent. textPosition sets the orientation and whether the label comes
 * before or after the icon, and setEnabled passes the enabled state down to both children.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sedux.freyr.R;


public class SeduxIndexButton extends LinearLayout {
    /**
     * Null when the text attribute is missing or empty; the label setters then do nothing.
     */
    private TextView label;
    /**
     * Null when no icon drawable attribute was given; the icon setters then do nothing.
     */
    private ImageView icon;

    public SeduxIndexButton(Context context) {
        this(context, null);
    }

    public SeduxIndexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxIndexButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ColorStateList textColor = null;
        int drawableHeight = -1;
        int drawableWidth = -1;
        int iconLeftMargin = 0;
        int drawableTopMargin = 0;
        int drawableRightMargin = 0;
        int drawableBottomMargin = 0;
        CharSequence text = null;
        int textSize = -1;
        boolean isEnabled = true;
        int orientation = 0;
        int textOrientationMargin = 0;
        int typeface = Typeface.NORMAL;
        Drawable drawable = null;
        ColorStateList iconColorTint = null;

        if (attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.SeduxIndexButton);

                // Gravity and clickability are applied while reading rather than stored. They
                // default to centred and clickable, but only when attrs is non-null.
                setGravity(a.getInt(R.styleable.SeduxIndexButton_gravity, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
                drawable = a.getDrawable(R.styleable.SeduxIndexButton_icon);
                iconColorTint = a.getColorStateList(R.styleable.SeduxIndexButton_iconTint);
                drawableWidth = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconWidth, -1);
                drawableHeight = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconHeight, -1);
                iconLeftMargin = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconMarginLeft, 0);
                drawableTopMargin = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconMarginTop, 0);
                drawableRightMargin = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconMarginRight, 0);
                drawableBottomMargin = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_iconMarginBottom, 0);
                text = a.getText(R.styleable.SeduxIndexButton_text);
                textSize = a.getDimensionPixelSize(R.styleable.SeduxIndexButton_textSize, -1);
                textColor = a.getColorStateList(R.styleable.SeduxIndexButton_textColor);
                typeface = a.getInt(R.styleable.SeduxIndexButton_textStyle, Typeface.NORMAL);
                orientation = a.getInt(R.styleable.SeduxIndexButton_textPosition, 0);
                textOrientationMargin = a.getDimensionPixelOffset(R.styleable.SeduxIndexButton_textMargin, 0);
                isEnabled = a.getBoolean(R.styleable.SeduxIndexButton_enabled, true);
                setClickable(a.getBoolean(R.styleable.SeduxIndexButton_clickable, true));
            } catch (Exception e) {
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }

        if (drawable != null) {
            icon = new ImageView(context);
            icon.setImageTintList(iconColorTint);
            icon.setImageDrawable(drawable);

            LinearLayout.LayoutParams iconParams;
            // An explicit size applies only when both width and height are positive, and FIT_XY
            // then stretches the drawable to that box. With only a width of 24 px given, the icon
            // wraps its content and CENTER shows it unscaled.
            if (drawableWidth > 0 && drawableHeight > 0) {
                icon.setScaleType(ScaleType.FIT_XY);
                iconParams = new LinearLayout.LayoutParams(drawableWidth, drawableHeight);
            } else {
                icon.setScaleType(ScaleType.CENTER);
                iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            iconParams.leftMargin = iconLeftMargin;
            iconParams.topMargin = drawableTopMargin;
            iconParams.rightMargin = drawableRightMargin;
            iconParams.bottomMargin = drawableBottomMargin;
            addView(icon, iconParams);
        }

        // The orientation is only set in this block, so a button with only an icon keeps
        // LinearLayout's default orientation.
        if (!TextUtils.isEmpty(text)) {
            label = new TextView(context);
            label.setText(text);
            // A size of -1 means unset, which keeps the TextView's default size.
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (textColor != null) {
                label.setTextColor(textColor);
            }
            if (typeface != Typeface.NORMAL) {
                // Passing a null family keeps the default font and applies only the bold or italic
                // style.
                label.setTypeface(null, typeface);
            }

            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Text position relative to the icon: 1 below, 2 before, 3 above, otherwise after.
            if (orientation == 1) {
                setOrientation(LinearLayout.VERTICAL);
                // textMargin always goes on the label's side facing the icon: top when below,
                // right when before, bottom when above, left when after.
                labelParams.topMargin = textOrientationMargin;
                addView(label, labelParams);
            } else if (orientation == 2) {
                setOrientation(LinearLayout.HORIZONTAL);
                labelParams.rightMargin = textOrientationMargin;
                // Index 0 puts the label ahead of the icon; with no icon, the label is the only
                // child either way.
                addView(label, 0, labelParams);
            } else if (orientation == 3) {
                setOrientation(LinearLayout.VERTICAL);
                labelParams.bottomMargin = textOrientationMargin;
                addView(label, 0, labelParams);
            } else {
                setOrientation(LinearLayout.HORIZONTAL);
                labelParams.leftMargin = textOrientationMargin;
                addView(label, labelParams);
            }
        }

        // Runs after both children exist, so the attribute's enabled state reaches the label and
        // icon through the override below.
        setEnabled(isEnabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarding lets state-based text colors and drawables on the children follow the enabled
        // state.
        super.setEnabled(enabled);

        if (label != null) {
            label.setEnabled(enabled);
        }

        if (icon != null) {
            icon.setEnabled(enabled);
        }
    }

    /**
     * Draws bolder strokes with the current font through the label's paint; does nothing when
     * there is no label.
     */
    public void setFakeBoldText(boolean isBold) {
        if (label == null) {
            return;
        }

        label.getPaint().setFakeBoldText(isBold);
    }

    public void setIcon(int resId) {
        // Zero width and height fail the size check in setIconResource, so the icon keeps its
        // current layout size.
        setIconResource(resId, 0, 0);
    }

    public void setIconTintColor(String tintColor) {
        if (icon == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        icon.setColorFilter(Color.parseColor(tintColor));
    }

    public void setIconTintColor(int color) {
        if (icon == null) {
            return;
        }
        icon.setColorFilter(color);
    }

    public void setIconTintColorResource(int resId) {
        if (icon == null) {
            return;
        }
        // Resources.getColor(int) resolves the color without the context theme.
        icon.setColorFilter(getContext().getResources().getColor(resId));
    }

    /**
     * Resizes only when both sizes are positive. The scale type chosen in the constructor stays,
     * so an icon first sized as wrap content keeps CENTER after being resized.
     */
    public void setIconResource(int resId, int width, int height) {
        if (icon == null) {
            return;
        }
        icon.setImageResource(resId);

        if (width > 0 && height > 0) {
            // The cast holds because the constructor added the icon to this LinearLayout with
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams drawableParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
            drawableParams.width = width;
            drawableParams.height = height;
            icon.setLayoutParams(drawableParams);
        }
    }

    public void setIconVisibility(int visibility) {
        if (icon == null) {
            return;
        }

        icon.setVisibility(visibility);
    }

    public void setText(CharSequence text) {
        if (label == null) {
            return;
        }

        label.setText(text);
    }

    public void setTextColor(int color) {
        if (label == null) {
            return;
        }

        label.setTextColor(color);
    }

    public void setTextColorRes(int colorRes) {
        if (label == null) {
            return;
        }

        label.setTextColor(getResources().getColor(colorRes));
    }
}
