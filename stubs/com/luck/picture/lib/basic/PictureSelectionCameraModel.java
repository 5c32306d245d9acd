package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.interfaces.OnCameraInterceptListener;

/** PictureSelector (stand-in, see PictureSelector): the options of a camera capture. */
public class PictureSelectionCameraModel {
    private final Activity activity;
    private final SelectorRequest request = new SelectorRequest();

    PictureSelectionCameraModel(Activity activity, int chooseMode) {
        this.activity = activity;
        request.chooseMode = chooseMode;
        request.camera = true;
    }

    public PictureSelectionCameraModel setCameraInterceptListener(OnCameraInterceptListener listener) {
        request.cameraIntercept = listener;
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
        PictureSelectorSupporterActivity.startForResult(activity, request, requestCode);
    }
}
