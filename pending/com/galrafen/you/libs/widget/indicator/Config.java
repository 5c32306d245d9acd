/*
 * Holds raw indicator settings that IndicatorLayout.readConfig fills from XML attributes and
 * applyConfig turns into sizes, animators, backgrounds, orientation and gravity.
 */
package com.galrafen.you.libs.widget.indicator;

import android.annotation.SuppressLint;
import android.view.Gravity;
import com.sedux.freyr.R;


public class Config {
    /**
     * A negative size means not given, and applyConfig replaces it with a 5dp default.
     */
    int indicatorWidth=-1;
    int indicatorHeight=-1;
    int indicatorMargin=-1;
    @SuppressLint("ResourceType")
    int selectedAnimator= R.animator.defaultAnimator;
    int unselectedAnimator=0;
    int selectedBackground= R.drawable.defaultBackground;
    int unselectedBackground;
    int orientation=0;
    int gravity=Gravity.CENTER;

    Config() {}

    public static class Builder{
        private final Config config;

        public Builder() {
            config = new Config();
        }
    }
}
