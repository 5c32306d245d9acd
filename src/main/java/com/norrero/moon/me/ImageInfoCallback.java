/*
 * Handles the v2/direct_uploads reply for an image and starts the first of three PUT uploads.
 * onNext reads the body as text and parses it into a SeduxPackBean. It copies the private entry's
 * Content-MD5, Content-Disposition and Cache-Control values into request headers, then PUTs the
 * original image file to the private upload URL. ImagePreviewUploadCallback receives the same
 * parsed bean and continues with the preview file. Server failures reach the activity's
 * markUploadFailed, together with the task's position.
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
class ImageInfoCallback extends SeduxThroughEditbox {
    final ImageEncodeObserver outer;
    ImageInfoCallback(ImageEncodeObserver outer) {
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
            headers.put("Content-MD5", imageBean.getData().getPrivate_file().getDirectUpload().getHeaders().getContentMD5());
            headers.put("Content-Disposition", imageBean.getData().getPrivate_file().getDirectUpload().getHeaders().getContentDisposition());
            headers.put("Cache-Control", imageBean.getData().getPrivate_file().getDirectUpload().getHeaders().getCachecontrol());
            // The one parsed reply is passed in three times; the next steps read the preview
            // headers, the upload URLs and the file keys from it.
            SeduxInstanceArea.putBody(imageBean.getData().getPrivate_file().getDirectUpload().getUrl(), new ImagePreviewUploadCallback(this, imageBean, imageBean, imageBean), headers, outer.outer.file);
        } catch (IOException e) {
            // A failed body read is logged, closes the loading dialog and goes through
            // markUploadFailed.
            e.printStackTrace();
            LoadingDialog.dismissDialog();
            outer.outer.activity.markUploadFailed(-1, outer.outer.position, e.getMessage());
        }
    }
}
