// Stand-in for PictureSelector's PictureMimeType (io.github.lucksiege:pictureselector, not served):
// what kind of address a media path is.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {}

    /** A content:// address. */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    /** An http:// or https:// address. */
    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
