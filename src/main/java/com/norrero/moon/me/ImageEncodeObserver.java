/*
 * Receives, on the main thread, the attribute bean that ImageInfoSource builds for an image's
 * three files, and starts the server side of the upload. When all three attribute groups are
 * present, it posts the bean as JSON to v2/direct_uploads and hands the reply to
 * ImageInfoCallback, which carries the chain on. If a group is missing, or the stream reports an
 * error, it sets the grid item at the task's position to state 2 and refreshes that tile.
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
class ImageEncodeObserver implements Observer<SeduxDimensSwitchbtnBean> {
    /**
     * Back-reference to the task; every later step reaches the activity, the original file and the
     * grid position through it.
     */
    final ImageUploadTask outer;
    final File blurFile;
    final File compressedFile;
    final Gson gson;
    ImageEncodeObserver(ImageUploadTask outer, File blurFile, File compressedFile, Gson gson) {
        this.outer = outer;
        this.blurFile = blurFile;
        this.compressedFile = compressedFile;
        this.gson = gson;
    }


    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(SeduxDimensSwitchbtnBean image) {
        // A null group from MediaFiles means one of the files could not be described, so the item
        // is marked failed at once and no request is sent.
        if ((image.getPrivate_attrs() == null) || (image.getPreview_attrs() == null) || (image.getPublic_attrs() == null)) {
            outer.activity.adapter.getItems().get(outer.position).setUploading(2);
            outer.activity.adapter.notifyItemChanged(outer.position);
            return;
        }
        //提交文件信息以获取直传地址
        SeduxThroughEditbox callback = new ImageInfoCallback(this);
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
