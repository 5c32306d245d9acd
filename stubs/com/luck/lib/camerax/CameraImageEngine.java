// Stand-in for PictureSelector's camerax CameraImageEngine (io.github.lucksiege:camerax, not served).
package com.luck.lib.camerax;

import android.content.Context;
import android.widget.ImageView;

public interface CameraImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
