// Stand-in for PictureSelector (com.luck.picture.lib; the version with this API is not served):
// reads the picked items from a picker's result intent.
package com.luck.picture.lib;

import android.content.Intent;

import java.util.ArrayList;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureSelector {
    /** The result intent's extra that holds the picked items. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    /** The picked items, or an empty list. */
    public static ArrayList<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list == null ? new ArrayList<>() : list;
    }
}
