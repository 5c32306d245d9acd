package com.galrafen.you.libs.widget.transform;

import android.view.View;

/**
 * Shrinks pages around their centre as they leave the middle: the current page is full size and
 * a neighbour one page away is at minScale, so side cards peek in smaller.
 */
public class WSquareReceive extends BasePageTransformer {

    private float minScale = 0.85f;

    @Override
    protected void applyTransform(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        // At 0.5 from the centre the scale is 0.85 + 0.15 * 0.5 = 0.925.
        float distance = Math.min(1f, Math.abs(position));
        float scale = minScale + (1 - minScale) * (1 - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
