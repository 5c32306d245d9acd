// Stand-in for PictureSelector's SimpleCameraX (io.github.lucksiege:camerax, not served): takes a
// picture with the device's camera app (ACTION_IMAGE_CAPTURE) into the picker's camera folder,
// answering to the fragment's requestCode. The video settings don't apply to a still picture.
package com.luck.lib.camerax;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;

public class SimpleCameraX {
    private SimpleCameraX() {}

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    public SimpleCameraX isDisplayRecordChangeTime(boolean display) {
        return this;
    }

    public SimpleCameraX setCameraMode(int mode) {
        return this;
    }

    public SimpleCameraX setVideoFrameRate(int rate) {
        return this;
    }

    public SimpleCameraX setVideoBitRate(int bitRate) {
        return this;
    }

    public SimpleCameraX isManualFocusCameraPreview(boolean manualFocus) {
        return this;
    }

    public SimpleCameraX isZoomCameraPreview(boolean zoom) {
        return this;
    }

    public SimpleCameraX isAutoRotation(boolean autoRotation) {
        return this;
    }

    public SimpleCameraX setImageEngine(CameraImageEngine engine) {
        return this;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        File out = new File(PictureSelectorSupporterActivity.PickerFragment.cameraDir(activity), DateUtils.getCreateFileName("IMG_") + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
