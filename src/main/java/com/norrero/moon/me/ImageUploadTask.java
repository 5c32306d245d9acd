/*
 * Prepares the three files for one image upload and starts the chain. uploadFile runs subscribe on
 * the io scheduler. It makes a compressed preview with ImageCompressor, blurs the decoded
 * original, and saves the blur as a JPEG through the activity. It then subscribes
 * ImageEncodeObserver to an ImageInfoSource over those files, with results observed on the main
 * thread. Every later image callback reaches the activity, original file and grid position stored
 * here through its outer chain.
 */
package com.norrero.moon.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxDimensSwitchbtnBean;
import com.zhouwei.blurlibrary.EasyBlur;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;

import app.util.CustomToast;
import app.util.ImageCompressor;

@Instrumented
class ImageUploadTask implements ObservableOnSubscribe<SeduxDimensSwitchbtnBean> {
    final SeduxSortRealActivity activity;
    final File file;
    final int position;

    ImageUploadTask(SeduxSortRealActivity activity, File file, int position) {
        this.activity = activity;
        this.file = file;
        this.position = position;
    }

    @Override
    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        Gson gson = new Gson();
        String path = file.getPath();
        if (path == null) {
            CustomToast toprise = new CustomToast(activity, "Picture not available", 2);
            toprise.show();
            return;
        }
        File mPreviewFile = new File(ImageCompressor.compressIfLarge(file.getPath(), activity.getActivity(), 1000));
        // The blur is made from the full original, not from the compressed preview.
        Bitmap blurBitmap = EasyBlur.with(activity)
                .bitmap(BitmapFactory.decodeFile(file.getPath()))
                .radius(20)
                .scale(10)
                .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                .blur();
        File blurFile = new File(activity.saveBitmapFile(blurBitmap).getPath());
        // The emitter passed to this method never emits, so the subscription in uploadFile only
        // runs this preparation; the real results flow through the nested Observable.
        Observable.create(new ImageInfoSource(this, mPreviewFile, blurFile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageEncodeObserver(this, blurFile, mPreviewFile, gson));
    }
}
