/*
 * Builds one attribute bean on the io scheduler that describes the three files of an image upload.
 * The original file is the private one, the compressed copy is the preview and the blurred copy is
 * the public one. The single bean goes to ImageEncodeObserver, and onComplete is never called.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;

import java.io.File;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.util.MediaFiles;

class ImageInfoSource implements ObservableOnSubscribe<SeduxDimensSwitchbtnBean> {
    final ImageUploadTask outer;
    final File compressedFile;
    final File blurFile;
    ImageInfoSource(ImageUploadTask outer, File compressedFile, File blurFile) {
        this.outer = outer;
        this.compressedFile = compressedFile;
        this.blurFile = blurFile;
    }

    @Override
    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        SeduxDimensSwitchbtnBean img = new SeduxDimensSwitchbtnBean();
        img.setPrivate_attrs(MediaFiles.createImageFileInfo(outer.file));
        img.setPreview_attrs(MediaFiles.createImageFileInfo(compressedFile));
        img.setPublic_attrs(MediaFiles.createImageFileInfo(blurFile));
        emitter.onNext(img);
    }
}
