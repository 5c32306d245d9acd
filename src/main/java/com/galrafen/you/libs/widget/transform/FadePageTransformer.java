/*
 * Fades a page's image and text views as the page moves away from the centre, after the chained
 * transformer has run.
 */
package com.galrafen.you.libs.widget.transform;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;
import com.sedux.freyr.R;


public class FadePageTransformer extends BasePageTransformer {
    private float imageAlpha = 0.0f;
    private float textAlpha = 0.16f;

    public FadePageTransformer() {
    }

    public FadePageTransformer(ViewPager2.PageTransformer nextTransformer) {
        this(0.0f, nextTransformer);
    }

    /**
     * progressFactor becomes the image's resting alpha. The one-argument constructor passes 0, and
     * the no-argument one keeps the default chained transformer.
     */
    public FadePageTransformer(float progressFactor, ViewPager2.PageTransformer nextTransformer) {
        imageAlpha = progressFactor;
        this.nextTransformer = nextTransformer;
    }

    @Override
    public void applyTransform(View page, float position) {
        ImageView imgView = page.findViewById(R.id.page_image);
        View textView = page.findViewById(R.id.page_text);
        // A page that lacks either view is left untouched.
        if (imgView == null || textView == null) {
            return;
        }

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            imgView.setAlpha(imageAlpha);
            textView.setAlpha(textAlpha);
        } else if (position <= 1) { // [-1,1]
            // Alpha rises linearly from the resting value at ±1 to 1 at position 0. For example,
            // at -0.5 the text gets 0.16 + 0.5 × 0.84 = 0.58.
            if (position < 0) {
                imgView.setAlpha(imageAlpha + (1 + position) * (1 - imageAlpha));
                textView.setAlpha(textAlpha + (1 + position) * (1 - textAlpha));
            } else {
                imgView.setAlpha(imageAlpha + (1 - position) * (1 - imageAlpha));
                textView.setAlpha(textAlpha + (1 - position) * (1 - textAlpha));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            imgView.setAlpha(imageAlpha);
            textView.setAlpha(textAlpha);
        }
    }
}
