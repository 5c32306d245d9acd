/*
 * Supplies one shared instance that BasePageTransformer runs first, setting a scale that any later
 * scaleX change overwrites.
 */
package com.galrafen.you.libs.widget.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class DefaultPageTransformer implements ViewPager2.PageTransformer {
    public static final ViewPager2.PageTransformer defaultTransformer = new DefaultPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        // Applies a near-identity horizontal scale to every page.
        page.setScaleX(0.999f);
    }

}
