/*
 * Handles the v2/direct_uploads reply for a video. The video chain starts with the extracted
 * frame, not the original: onNext parses the body, copies the preview entry's Content-MD5,
 * Content-Disposition and Cache-Control into headers, and PUTs frameFile to the preview URL.
 * VideoPreviewUploadCallback then continues with the parsed bean. A failed body read and server
 * failures both reach markUploadFailed with the task's position.
 */
package com.norrero.moon.me;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxPackBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import app.util.LoadingDialog;

@Instrumented
class VideoInfoCallback extends SeduxThroughEditbox {
    final VideoEncodeObserver outer;

    VideoInfoCallback(VideoEncodeObserver outer) {
        this.outer = outer;
    }

    @Override
    protected void onSuccess(Object packBean, String msg) {
    }

    @Override
    protected void onFailure(int code, String msg) {
        outer.outer.activity.markUploadFailed(code, outer.outer.position, msg);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String string = responseBody.string();
            SeduxPackBean imageBean = GsonInstrumentation.fromJson(new Gson(), string, SeduxPackBean.class);
            HashMap<String, Object> headers = new HashMap<>();
            headers.put("Content-MD5", imageBean.getData().getPreview_file().getDirectUpload().getHeaders().getContentMD5());
            headers.put("Content-Disposition", imageBean.getData().getPreview_file().getDirectUpload().getHeaders().getContentDisposition());
            headers.put("Cache-Control", imageBean.getData().getPreview_file().getDirectUpload().getHeaders().getCachecontrol());
            // The parsed bean travels along so the next steps can read the private and public
            // entries and the three keys.
            SeduxInstanceArea.putBody(imageBean.getData().getPreview_file().getDirectUpload().getUrl(), new VideoPreviewUploadCallback(this, imageBean), headers, outer.frameFile);
        } catch (IOException e) {
            // A failed body read is logged, closes the loading dialog and goes through
            // markUploadFailed.
            e.printStackTrace();
            LoadingDialog.dismissDialog();
            outer.outer.activity.markUploadFailed(-1, outer.outer.position, e.getMessage());
        }
    }
}
