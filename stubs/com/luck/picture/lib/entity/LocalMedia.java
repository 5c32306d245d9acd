// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector, not served): a
// picked picture, its path and, once cropped, the path of the crop.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String cutPath;
    private boolean cut;

    public static LocalMedia generate(String path) {
        LocalMedia media = new LocalMedia();
        media.path = path;
        return media;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    /** The crop when there is one, else the picture itself. */
    public String getAvailablePath() {
        return cut && cutPath != null ? cutPath : path;
    }
}
