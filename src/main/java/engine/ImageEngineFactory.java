/*
 * Supplies the picture picker with an ImageEngine, created fresh on each create call, that loads
 * each URL into its ImageView through Glide.
 */
package engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture picker's image engine: pictures load through Glide. */
public final class ImageEngineFactory {
    private ImageEngineFactory() {}

    public static ImageEngine create() {
        // The anonymous engine holds no state, so two engines from separate calls behave the same.
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }
        };
    }
}
