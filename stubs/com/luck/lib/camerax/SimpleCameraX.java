package com.luck.lib.camerax;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for PictureSelector's CameraX screen (io.github.lucksiege:camerax, not served on Maven
 * Central, and CameraX needs a newer androidx than this build). It asks Android's camera app for
 * a capture instead; the result comes back to the fragment's onActivityResult as a camera app
 * returns it (the picture as the "data" extra, a video as the data URI). The camera app has its
 * own controls, so the look-and-feel settings below change nothing.
 */
public class SimpleCameraX {
    private int cameraMode;

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    /** SelectMimeType: 2 records a video, anything else takes a picture. */
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void isDisplayRecordChangeTime(boolean display) {
    }

    public void setCameraAroundState(boolean front) {
    }

    public void setVideoFrameRate(int frameRate) {
    }

    public void setVideoBitRate(int bitRate) {
    }

    public void isManualFocusCameraPreview(boolean manualFocus) {
    }

    public void isZoomCameraPreview(boolean zoom) {
    }

    public void isAutoRotation(boolean autoRotation) {
    }

    public void setImageEngine(CameraImageEngine engine) {
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(cameraMode == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
