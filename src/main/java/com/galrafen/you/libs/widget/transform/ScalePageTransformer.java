/*
 * Shrinks pages toward a scale of 0.8 as they leave the centre, pivoting on the edge that faces
 * the centred page.
 */
package com.galrafen.you.libs.widget.transform;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {

    private float minScale = 0.8f;

    @Override
    public void applyTransform(View page, float position) {
        float pageWidth = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(pageWidth / 2f);
        // Pages beyond ±1 keep the scale and pivot of the ±1 position, so nothing jumps at the
        // boundary.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            // Scale goes linearly from 0.8 at ±1 to 1 at 0, while pivotX slides from the centre to
            // the near edge. For example, at -0.5 the scale is 0.9 and pivotX is 0.75 of the
            // width.
            if (position < 0) {
                float scaleFactor = minScale + (1 - minScale) * (position + 1);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (position * -0.5f + 0.5f));
            } else {
                float scaleFactor = minScale + (1 - minScale) * (1 - position);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
