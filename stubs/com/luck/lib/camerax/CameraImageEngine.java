package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

/** SimpleCameraX (stand-in, see SimpleCameraX): how the camera screen shows a picture. */
public interface CameraImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
