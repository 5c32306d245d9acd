package com.norrero.moon.me;

import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;

import java.io.File;

import reactive.AsyncEmitter;
import reactive.AsyncSource;

import app.util.MediaFiles;

/**
 * File attributes for the three uploads. Private is the original image, preview is the compressed
 * copy and public is the blurred copy. Emits once.
 */
class ImageInfoSource implements AsyncSource<SeduxDimensSwitchbtnBean> {
    final ImageUploadTask outer;
    final File compressedFile;
    final File blurFile;
    ImageInfoSource(ImageUploadTask outer, File compressedFile, File blurFile) {
        this.outer = outer;
        this.compressedFile = compressedFile;
        this.blurFile = blurFile;
    }

    @Override
    public void subscribe(AsyncEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        SeduxDimensSwitchbtnBean img = new SeduxDimensSwitchbtnBean();
        img.setPrivate_attrs(MediaFiles.createImageFileInfo(outer.file));
        img.setPreview_attrs(MediaFiles.createImageFileInfo(compressedFile));
        img.setPublic_attrs(MediaFiles.createImageFileInfo(blurFile));
        emitter.onNext(img);
    }
}
