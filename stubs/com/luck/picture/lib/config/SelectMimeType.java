// Stand-in for PictureSelector's SelectMimeType (io.github.lucksiege:pictureselector, not served).
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {}

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
