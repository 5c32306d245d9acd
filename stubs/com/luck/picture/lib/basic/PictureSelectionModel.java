package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** PictureSelector (stand-in, see PictureSelector): the options of a gallery pick. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final SelectorRequest request = new SelectorRequest();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        request.chooseMode = chooseMode;
    }

    /** SelectModeConfig: 1 single, 2 multiple. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        request.multiple = selectionMode == 2;
        return this;
    }

    /** LanguageConfig; the stand-in shows no text of its own. */
    public PictureSelectionModel setLanguage(int language) {
        return this;
    }

    /** The first chosen picture is cropped through the engine before it is handed back. */
    public PictureSelectionModel setCropEngine(CropEngine engine) {
        request.cropEngine = engine;
        return this;
    }

    /** The "original picture" switch of the preview, which the stand-in doesn't have. */
    public PictureSelectionModel isOriginalControl(boolean originalControl) {
        return this;
    }

    /** The document picker has no camera tile either way. */
    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        request.maxSelectNum = maxSelectNum;
        return this;
    }

    /** In KB: larger files are left out. */
    public PictureSelectionModel setFilterMaxFileSize(long kb) {
        request.filterMaxFileSizeKb = kb;
        return this;
    }

    public PictureSelectionModel setQueryFilterListener(OnQueryFilterListener listener) {
        request.queryFilter = listener;
        return this;
    }

    /** The document picker previews by itself. */
    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    /** The document picker draws its own thumbnails. */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        request.resultListener = listener;
        selector.start(request, -1);
    }
}
