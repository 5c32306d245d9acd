// Stand-in for PictureSelector's CropEngine (io.github.lucksiege:pictureselector, not served): the
// app starts the crop of the picked picture from the picker's fragment, answering to requestCode.
package com.luck.picture.lib.engine;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public interface CropEngine {
    void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia, ArrayList<LocalMedia> dataSource, int requestCode);
}
