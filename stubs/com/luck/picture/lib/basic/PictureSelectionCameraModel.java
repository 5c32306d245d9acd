package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;

/** PictureSelector (stand-in, see PictureSelector): the options of a camera capture. */
public class PictureSelectionCameraModel {
    private final PictureSelector selector;
    private final SelectorRequest request = new SelectorRequest();

    PictureSelectionCameraModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        request.chooseMode = chooseMode;
        request.camera = true;
    }

    public PictureSelectionCameraModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        request.cameraIntercept = listener;
        return this;
    }

    public PictureSelectionCameraModel setCropEngine(CropEngine engine) {
        request.cropEngine = engine;
        return this;
    }

    /** LanguageConfig; the stand-in shows no text of its own. */
    public PictureSelectionCameraModel setLanguage(int language) {
        return this;
    }

    /** The "original picture" switch of the preview, which the stand-in doesn't have. */
    public PictureSelectionCameraModel isOriginalControl(boolean originalControl) {
        return this;
    }

    /** The capture comes back to the activity's onActivityResult(requestCode); see obtainSelectorList. */
    public void forResultActivity(int requestCode) {
        selector.start(request, requestCode);
    }
}
