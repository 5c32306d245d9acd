/*
 * Third step of the image upload chain. After the preview PUT succeeds, onNext PUTs the blurred
 * file to the public URL from the direct-upload reply, using the public entry's three headers, and
 * passes control to ImageRecordPostCallback. Failures go to markUploadFailed for the task's
 * position.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.util.HashMap;

import okhttp3.ResponseBody;

class ImagePublicUploadCallback extends SeduxThroughEditbox {
    final ImagePreviewUploadCallback outer;
    ImagePublicUploadCallback(ImagePreviewUploadCallback outer) {
        this.outer = outer;
    }

    @Override
    protected void onSuccess(Object packBean, String msg) {

    }

    @Override
    protected void onFailure(int code, String msg) {
        outer.outer.outer.outer.activity.markUploadFailed(code, outer.outer.outer.outer.position, msg);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Content-MD5", outer.headerBean.getData().getPublic_file().getDirectUpload().getHeaders().getContentMD5());
        headers.put("Content-Disposition", outer.headerBean.getData().getPublic_file().getDirectUpload().getHeaders().getContentDisposition());
        headers.put("Cache-Control", outer.headerBean.getData().getPublic_file().getDirectUpload().getHeaders().getCachecontrol());
        // outer.outer.outer is the ImageEncodeObserver, which holds the blurred file saved by
        // ImageUploadTask.
        SeduxInstanceArea.putBody(outer.uploadBean.getData().getPublic_file().getDirectUpload().getUrl(), new ImageRecordPostCallback(this), headers, outer.outer.outer.blurFile);
    }
}
