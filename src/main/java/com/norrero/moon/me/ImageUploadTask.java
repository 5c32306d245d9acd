package com.norrero.moon.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import background.IoSchedulers;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;
import com.zhouwei.blurlibrary.EasyBlur;

import java.io.File;

import mainthread.MainSchedulers;

import reactive.AsyncEmitter;
import reactive.AsyncSource;
import reactive.AsyncStream;

import app.util.CustomToast;
import app.util.ImageCompressor;

/**
 * First step of an image upload, run on the IO scheduler. It builds a compressed preview and a
 * blurred copy of the original. position is the adapter index that later steps update.
 */
@Instrumented
class ImageUploadTask implements AsyncSource<SeduxDimensSwitchbtnBean> {
    final SeduxSortRealActivity activity;
    final File file;
    final int position;

    ImageUploadTask(SeduxSortRealActivity activity, File file, int position) {
        this.activity = activity;
        this.file = file;
        this.position = position;
    }

    @Override
    public void subscribe(AsyncEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        Gson gson = new Gson();
        String path = file.getPath();
        // Returns without emitting, so no later step runs.
        if (path == null) {
            CustomToast toprise = new CustomToast(activity, "Picture not available", 2);
            toprise.show();
            return;
        }
        // The compressIfLarge output with limit 1000 becomes the preview file.
        File mPreviewFile = new File(ImageCompressor.compressIfLarge(file.getPath(), activity.getActivity(), 1000));
        // The blur starts from the original image, not from the compressed preview.
        Bitmap blurBitmap = EasyBlur.h(activity)
                .a(BitmapFactory.decodeFile(file.getPath()))
                .e(20)
                .g(10)
                .d(EasyBlur.BlurPolicy.FAST_BLUR)
                .b();
        File blurFile = new File(activity.saveBitmapFile(blurBitmap).getPath());
        AsyncStream.create(new ImageInfoSource(this, mPreviewFile, blurFile)).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(new ImageEncodeObserver(this, blurFile, mPreviewFile, gson));
    }
}
