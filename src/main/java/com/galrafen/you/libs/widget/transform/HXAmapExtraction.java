package com.galrafen.you.libs.widget.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Fades whole pages by their distance from the centre, after the transformer it wraps: the
 * current page is opaque and a page one or more away is at minAlpha.
 */
public class HXAmapExtraction extends BasePageTransformer {

    private float minAlpha = 0.5f;

    public HXAmapExtraction(ViewPager2.PageTransformer nextTransformer) {
        this.nextTransformer = nextTransformer;
    }

    @Override
    protected void applyTransform(View page, float position) {
        // At 0.5 from the centre the alpha is 0.5 + 0.5 * 0.5 = 0.75.
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(minAlpha + (1 - minAlpha) * (1 - distance));
    }
}
