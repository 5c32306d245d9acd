package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector, not served on Maven
 * Central). Instead of its own album screen it asks Android's document picker (or, through the
 * caller's camera interceptor, a camera app) from a small supporter activity, turns what comes
 * back into LocalMedia files, applies the caller's filters and limits, and hands them back.
 */
public final class PictureSelector {
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector((Activity) context, null);
    }

    /** Results of forResult(requestCode) go to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    public PictureSelectionCameraModel openCamera(int chooseMode) {
        return new PictureSelectionCameraModel(this, chooseMode);
    }

    /** Runs the request in the supporter activity; a requestCode below 0 answers the listener only. */
    void start(SelectorRequest request, int requestCode) {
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

    /** The items a forResultActivity request returned to onActivityResult. */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<>() : list;
    }
}
