// Stand-in for PictureSelector's OnCameraInterceptListener (io.github.lucksiege:pictureselector, not
// served): the app opens its own camera for the picker's fragment, answering to requestCode.
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

public interface OnCameraInterceptListener {
    void openCamera(Fragment fragment, int cameraMode, int requestCode);
}
