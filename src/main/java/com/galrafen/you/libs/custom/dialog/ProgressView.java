/*
 * Image view that shows the loading_animation drawable, scaled to fit its center, and lets callers
 * start or stop it. Both methods cast the current drawable to AnimationDrawable, so the image must
 * be an animation list or null, or the cast throws.
 */
package com.galrafen.you.libs.custom.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.sedux.freyr.R;


public class ProgressView extends AppCompatImageView {

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.FIT_CENTER);
        setImageResource(R.drawable.loading_animation);
    }

    public void stopAnimation() {
        Drawable drawable = this.getDrawable();
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        // Covers a view whose drawable was cleared; stopping is then skipped rather than failing.
        if (null != animationDrawable) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }


    public void startAnimation() {
        Drawable drawable = this.getDrawable();
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        if (null != animationDrawable) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    public void pauseAnimation() {
        stopAnimation();
    }
}
