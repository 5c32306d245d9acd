/*
 * Prepares the files for one video upload and starts the chain. uploadVideo runs subscribe on the
 * io scheduler. It extracts a still frame from the video, blurs that frame, and saves the blur
 * through the activity. It then subscribes VideoEncodeObserver to a VideoInfoSource over the
 * original video, the frame and the blur, with results observed on the main thread. The activity,
 * path, grid position and duration stored here are read by every later video step through its
 * outer chain.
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

import app.util.MediaFiles;

@Instrumented
class VideoUploadTask implements ObservableOnSubscribe<SeduxDimensSwitchbtnBean> {
    final SeduxSortRealActivity activity;
    final String path;
    final int position;
    final int duration;


    VideoUploadTask(SeduxSortRealActivity activity, String path, int position, int duration) {
        this.activity = activity;
        this.path = path;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void subscribe(ObservableEmitter<SeduxDimensSwitchbtnBean> emitter) throws Exception {
        Gson gson = new Gson();
        File fileOrigin = new File(path);
        // MediaFiles.extractVideoFrame gives the path of a still image from the video; that frame
        // serves both as the preview upload and as the source of the blur.
        File file = new File(MediaFiles.extractVideoFrame(activity, path));
        // 生成模糊图片
        Bitmap blurBitmap = EasyBlur.with(activity)
                // 输入原图返回输出
                .bitmap(BitmapFactory.decodeFile(file.getPath()))
                // 设置模糊半径
                .radius(20)
                // 设置降低采样的大小
                .scale(10)
                // 设置模糊策略快速模糊
                .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                .blur();

        // The blurred frame is written as a JPEG by saveBitmapFile, and only its path is kept.
        File blurFile = new File(activity.saveBitmapFile(blurBitmap).getPath());
        // The emitter passed to this method never emits, so the subscription in uploadVideo only
        // runs this preparation; the results travel through this nested Observable.
        Observable.create(new VideoInfoSource(this, fileOrigin, file, blurFile))
                //指定被观察者 事件发生（生产事件）的线程，这里我们在IO线程中
                .subscribeOn(Schedulers.io())
                //指定观察者 事件变换的线程，这里我们在主线程中处理逻辑
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoEncodeObserver(this, blurFile, fileOrigin, file, gson));

    }
}
