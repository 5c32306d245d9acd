// Stand-in for PictureSelector's PictureSelectionModel (io.github.lucksiege:pictureselector, not
// served): the gallery request being built.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectorSupporterActivity.Request request = new PictureSelectorSupporterActivity.Request();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        request.camera = false;
    }

    /** The picker's language (2 = English); the device's picker speaks the device's language. */
    public PictureSelectionModel setLanguage(int language) {
        return this;
    }

    public PictureSelectionModel setCropEngine(CropEngine engine) {
        request.cropEngine = engine;
        return this;
    }

    /** Whether the gallery offers a camera tile; the device's picker decides that itself. */
    public PictureSelectionModel isDisplayCamera(boolean display) {
        return this;
    }

    /** Whether the original file may be sent uncompressed; the pick is always the original. */
    public PictureSelectionModel isOriginalControl(boolean original) {
        return this;
    }

    /** 1 = one picture, 2 = several; the device's picker hands over one. */
    public PictureSelectionModel setSelectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        request.listener = listener;
        selector.start(request, -1);
    }

    public void forResult(int requestCode) {
        selector.start(request, requestCode);
    }
}
