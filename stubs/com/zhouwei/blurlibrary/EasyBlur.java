// Stand-in for EasyBlur (com.zhouwei.blurlibrary; not served): blurs a bitmap. The bitmap is
// scaled down by scale, box-blurred with the radius (FAST_BLUR; RS_BLUR does the same here, as
// RenderScript is not at hand) and returned at the reduced size, as the library does.
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {
    public enum BlurPolicy {
        RS_BLUR, FAST_BLUR
    }

    private Bitmap bitmap;
    private int radius = 5;
    private int scale = 8;

    private EasyBlur() {
    }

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
        this.scale = scale;
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        return this;
    }

    /** The blurred copy, or null without a bitmap. */
    public Bitmap blur() {
        if (bitmap == null) return null;
        int s = Math.max(1, scale);
        int w = Math.max(1, bitmap.getWidth() / s), h = Math.max(1, bitmap.getHeight() / s);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(0, Math.min(radius, Math.max(w, h)));
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -r; dx <= r; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = px[yy * w + xx];
                        a += c >>> 24;
                        rr += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (int) ((a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, w, 0, 0, w, h);
        return blurred;
    }
}
