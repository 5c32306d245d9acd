package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

/**
 * PictureSelector (stand-in, see basic/PictureSelector): opens the caller's own camera instead of
 * the built-in one; the capture must come back to fragment's onActivityResult under requestCode.
 */
public interface OnCameraInterceptListener {
    void openCamera(Fragment fragment, int cameraMode, int requestCode);
}
