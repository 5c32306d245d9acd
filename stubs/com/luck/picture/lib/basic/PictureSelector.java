// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not served): picks a picture the
// device holds. The gallery is the device's own picker (ACTION_GET_CONTENT for an image), the camera
// the device's camera app (ACTION_IMAGE_CAPTURE) or the app's own; the pick is then cropped through
// the app's CropEngine and handed to the result listener, or to the activity as a result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelector {
    static final String EXTRA_RESULT = "com.luck.picture.lib.result";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionCameraModel openCamera(int chooseMode) {
        return new PictureSelectionCameraModel(this, chooseMode);
    }

    /** The pictures of a picker result (forResult with a request code). */
    @SuppressWarnings("unchecked")
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list instanceof ArrayList ? (ArrayList<LocalMedia>) list : new ArrayList<>();
    }

    /** Opens the picker screen for this request; requestCode < 0 answers to the listener only. */
    void start(PictureSelectorSupporterActivity.Request request, int requestCode) {
        PictureSelectorSupporterActivity.pending = request;
        Intent intent = new Intent(activity, PictureSelectorSupporterActivity.class);
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
