/*
 * Describes the three files of a video upload in one bean on the io scheduler. The original video,
 * read through createVideoFileInfo, is the private file; the extracted frame is the preview and
 * the blurred frame is the public one. The single bean goes to VideoEncodeObserver, and onComplete
 * is never called.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;

import java.io.File;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.util.MediaFiles;

class VideoInfoSource implements ObservableOnSubscribe<SeduxDimensSwitchbtnBean> {
    final VideoUploadTask outer;
    final File videoFile;
    final File frameFile;
    final File blurFile;

    VideoInfoSource(VideoUploadTask outer, File videoFile, File frameFile, File blurFile) {
        this.outer = outer;
        this.videoFile = videoFile;
        this.frameFile = frameFile;
        this.blurFile = blurFile;
    }

    @Override
    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        SeduxDimensSwitchbtnBean bean = new SeduxDimensSwitchbtnBean();
        bean.setPrivate_attrs(MediaFiles.createVideoFileInfo(videoFile));
        bean.setPreview_attrs(MediaFiles.createImageFileInfo(frameFile));
        bean.setPublic_attrs(MediaFiles.createImageFileInfo(blurFile));
        emitter.onNext(bean);
    }
}
