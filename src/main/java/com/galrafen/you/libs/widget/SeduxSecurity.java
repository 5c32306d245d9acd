/*
 * Horizontal badge row that stays hidden until a badge is set. setRealName shows a text label with
 * a tinted icon, and setSuperVip shows a fixed-width icon. Each setter clears the row first, so
 * the last call decides which single badge, if any, is shown. Sizes come from dimension resources,
 * converted to whole pixels.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sedux.freyr.R;


public class SeduxSecurity extends LinearLayout {

    public SeduxSecurity(Context context) {
        this(context, null);
    }

    public SeduxSecurity(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Hidden until a setter adds a badge.
        setVisibility(GONE);
    }

    /**
     * A backgroundId of 0 leaves the view without a background.
     */
    private ImageView createIcon(int resId, int backgroundId) {
        ImageView iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = toPixels(R.dimen.icon_padding);
        iconView.setPadding(padding, padding, padding, padding);
        iconView.setBackgroundResource(backgroundId);
        iconView.setImageResource(resId);
        return iconView;
    }

    private TextView createLabel(String string, int colorId, int iconId, int backgroundId) {
        TextView label = new TextView(getContext());
        label.setBackgroundResource(backgroundId);
        // The same color tints both the text and the optional icon.
        int color = getResources().getColor(colorId);
        label.setText(string);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(R.dimen.label_text_size));
        label.setTextColor(color);
        label.getPaint().setFakeBoldText(true);

        // An iconId of 0 means a text-only label; otherwise the icon is sized to the text size and
        // drawn at the start of the label.
        if (iconId != 0) {
            Drawable drawable = getResources().getDrawable(iconId);
            int size = toPixels(R.dimen.label_text_size);
            drawable.setBounds(0, 0, size, size);
            drawable.setTint(color);
            label.setCompoundDrawables(drawable, null, null, null);
        }

        label.setGravity(Gravity.CENTER);
        // One padding value serves both the gap between icon and text and the left and right
        // insets.
        int padding = toPixels(R.dimen.label_padding);//左右边距
        label.setCompoundDrawablePadding(padding);
        label.setPadding(padding, 0, padding, 0);

        return label;
    }

    /**
     * getDimensionPixelOffset turns the dimension into whole pixels by truncating the fraction.
     */
    private int toPixels(int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    private LinearLayout.LayoutParams createItemParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, toPixels(R.dimen.item_height));
    }

    /**
     * removeAllViews makes this call and setSuperVip replace each other instead of stacking
     * badges.
     */
    public void setRealName(boolean realName) {
        removeAllViews();
        if (realName) {
            LayoutParams params = createItemParams();
            params.leftMargin = getChildCount() > 0 ? toPixels(R.dimen.item_margin) : 0;
            String string = "";
            addView(createLabel(string, android.R.color.white, R.drawable.real_name_icon, R.drawable.real_name_background), params);
        }
        // The row shows only when a badge was added; false leaves it empty and hidden.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setSuperVip(boolean superVip) {
        removeAllViews();
        if (superVip) {
            // Unlike the label, the VIP icon has a fixed width taken from vip_icon_width.
            LayoutParams params = new LayoutParams(toPixels(R.dimen.vip_icon_width), toPixels(R.dimen.item_height));
            params.leftMargin = getChildCount() > 0 ? toPixels(R.dimen.item_margin) : 0;
            addView(createIcon(R.drawable.super_vip_icon, 0), params);
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

}
