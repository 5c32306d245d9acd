package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** PictureSelector (stand-in, see PictureSelector): one pick or capture being run. */
class SelectorRequest {
    int chooseMode;
    boolean camera;
    boolean multiple;
    int maxSelectNum = 1;
    long filterMaxFileSizeKb;
    OnQueryFilterListener queryFilter;
    OnResultCallbackListener<LocalMedia> resultListener;
    OnCameraInterceptListener cameraIntercept;
    CropEngine cropEngine;
}
