/*
 * Implements the picture picker's ImageEngine by handing each URL and target ImageView to Glide.
 * create returns a new instance on every call.
 */
package engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picker's image engine: pictures load through Glide.
 */
public class ImageEngines implements ImageEngine {

    public static ImageEngines create() {
        return new ImageEngines();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
