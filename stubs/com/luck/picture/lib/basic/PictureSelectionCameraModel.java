// Stand-in for PictureSelector's PictureSelectionCameraModel (io.github.lucksiege:pictureselector,
// not served): the camera request being built.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionCameraModel {
    private final PictureSelector selector;
    private final PictureSelectorSupporterActivity.Request request = new PictureSelectorSupporterActivity.Request();

    PictureSelectionCameraModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        request.camera = true;
    }

    public PictureSelectionCameraModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        request.cameraInterceptor = listener;
        return this;
    }

    public PictureSelectionCameraModel setCropEngine(CropEngine engine) {
        request.cropEngine = engine;
        return this;
    }

    public PictureSelectionCameraModel setLanguage(int language) {
        return this;
    }

    public PictureSelectionCameraModel isOriginalControl(boolean original) {
        return this;
    }

    /** The pictures come back to the calling activity's onActivityResult(requestCode). */
    public void forResultActivity(int requestCode) {
        selector.start(request, requestCode);
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        request.listener = listener;
        selector.start(request, -1);
    }
}
