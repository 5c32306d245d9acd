package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** PictureSelector (stand-in, see basic/PictureSelector): how the picker loads a picture. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
