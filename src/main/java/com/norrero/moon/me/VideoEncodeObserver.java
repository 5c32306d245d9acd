/*
 * Receives, on the main thread, the attribute bean that VideoInfoSource builds for a video's three
 * files, and starts the server side of the upload. When all three attribute groups are present, it
 * posts the bean as JSON to v2/direct_uploads and lets VideoInfoCallback continue with the reply.
 * If a group is missing, or the stream reports an error, it sets the item at the task's position
 * to state 2 and refreshes that tile.
 */
package com.norrero.moon.me;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import io.reactivex.rxjava3.core.Observer;

@Instrumented
class VideoEncodeObserver implements Observer<SeduxDimensSwitchbtnBean> {
    /**
     * Back-reference through which every later video step reaches the activity, the position and
     * the duration.
     */
    final VideoUploadTask outer;
    final File blurFile;
    final File videoFile;
    final File frameFile;
    final Gson gson;

    VideoEncodeObserver(VideoUploadTask outer, File blurFile, File videoFile, File frameFile, Gson gson) {
        this.outer = outer;
        this.blurFile = blurFile;
        this.videoFile = videoFile;
        this.frameFile = frameFile;
        this.gson = gson;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(SeduxDimensSwitchbtnBean image) {
        // A null group from MediaFiles means a file could not be described, so the item fails at
        // once and no request is sent.
        if ((image.getPrivate_attrs() == null) || (image.getPreview_attrs() == null) || (image.getPublic_attrs() == null)) {
            outer.activity.adapter.getItems().get(outer.position).setUploading(2);
            outer.activity.adapter.notifyItemChanged(outer.position);
            return;

        }
        //提交文件信息以获取直传地址
        SeduxThroughEditbox callback = new VideoInfoCallback(this);
        SeduxInstanceArea.postBodyVideo("v2/direct_uploads", callback, gson.toJson(image));

    }

    @Override
    public void onError(Throwable e) {
        outer.activity.adapter.getItems().get(outer.position).setUploading(2);
        outer.activity.adapter.notifyItemChanged(outer.position);
    }

    @Override
    public void onComplete() {

    }
}
