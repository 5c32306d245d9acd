package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/** PictureSelector (stand-in, see basic/PictureSelector): the chosen items, or a cancel. */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
