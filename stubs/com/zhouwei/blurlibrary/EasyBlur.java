package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Stand-in for EasyBlur (com.zhouwei.blurlibrary, not served on Maven Central): shrinks the
 * picture by scale, then blurs it with the fast (stack) blur of glide-transformations.
 */
public class EasyBlur {
    public enum BlurPolicy {
        FAST_BLUR
    }

    private Bitmap bitmap;
    private int radius;
    private int scale = 1;

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        this.scale = Math.max(1, scale);
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        return this;
    }

    public Bitmap blur() {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / scale), Math.max(1, bitmap.getHeight() / scale), true);
        return FastBlur.blur(small, radius, true);
    }
}
