package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMedia;

/** PictureSelector (stand-in, see basic/PictureSelector): true drops the item from the choice. */
public interface OnQueryFilterListener {
    boolean onFilter(LocalMedia media);
}
