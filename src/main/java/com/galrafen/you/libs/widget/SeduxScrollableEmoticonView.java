/*
 * Image view that wobbles on a repeating cycle for as long as it is attached to a window, starting
 * on attach and stopping on detach.
 */
package com.galrafen.you.libs.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SeduxScrollableEmoticonView extends AppCompatImageView {

    private final ObjectAnimator rotationAnimator;

    public SeduxScrollableEmoticonView(Context context) {
        this(context, null);
    }

    public SeduxScrollableEmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sixteen keyframes over 1000 ms give 15 steps of about 67 ms each; the first 8 steps
        // swing through damped angles (40, -30, 20, -10) and the remaining 7 hold still at 0, a
        // pause of about 467 ms.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation",
                0, 40, 0, -30, 0, 20, 0, -10, 0,
                0, 0, 0, 0, 0, 0, 0);
        rotationAnimator.setDuration(1000);
        // A repeat count of -1 means forever; the 500 ms delay comes only before the first cycle.
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setStartDelay(500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rotationAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the animator stops writing rotation to a detached view.
        rotationAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
