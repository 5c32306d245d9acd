/*
 * Second step of the image upload chain. After the original file's PUT succeeds, onNext PUTs the
 * compressed preview file to the preview URL from the direct-upload reply, sending the preview
 * entry's Content-MD5, Content-Disposition and Cache-Control headers. Control then passes to
 * ImagePublicUploadCallback. A failure reports its code and message to markUploadFailed for the
 * task's position.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.bean.SeduxPackBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.util.HashMap;

import okhttp3.ResponseBody;

class ImagePreviewUploadCallback extends SeduxThroughEditbox {
    final ImageInfoCallback outer;
    /**
     * headerBean, uploadBean and sessionBean are all the same parsed reply, as ImageInfoCallback
     * builds it; the later steps read headers, URLs and keys from them.
     */
    final SeduxPackBean headerBean;
    final SeduxPackBean uploadBean;
    final SeduxPackBean sessionBean;
    ImagePreviewUploadCallback(ImageInfoCallback outer, SeduxPackBean headerBean, SeduxPackBean uploadBean, SeduxPackBean sessionBean) {
        this.outer = outer;
        this.headerBean = headerBean;
        this.uploadBean = uploadBean;
        this.sessionBean = sessionBean;
    }

    @Override
    protected void onSuccess(Object packBean, String msg) {
    }

    @Override
    protected void onFailure(int code, String msg) {
        outer.outer.outer.activity.markUploadFailed(code, outer.outer.outer.position, msg);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Content-MD5", headerBean.getData().getPreview_file().getDirectUpload().getHeaders().getContentMD5());
        headers.put("Content-Disposition", headerBean.getData().getPreview_file().getDirectUpload().getHeaders().getContentDisposition());
        headers.put("Cache-Control", headerBean.getData().getPreview_file().getDirectUpload().getHeaders().getCachecontrol());
        SeduxInstanceArea.putBody(uploadBean.getData().getPreview_file().getDirectUpload().getUrl(), new ImagePublicUploadCallback(this), headers, outer.outer.compressedFile);

    }
}
