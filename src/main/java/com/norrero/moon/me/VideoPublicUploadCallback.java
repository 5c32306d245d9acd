/*
 * Third step of the video chain. After the video's PUT succeeds, onNext PUTs the blurred frame to
 * the public URL from the direct-upload reply, with the public entry's three headers, and hands
 * over to VideoRecordPostCallback. Failures reach markUploadFailed for the task's position.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.util.HashMap;

import okhttp3.ResponseBody;

class VideoPublicUploadCallback extends SeduxThroughEditbox {
    final VideoPreviewUploadCallback outer;
    VideoPublicUploadCallback(VideoPreviewUploadCallback outer) {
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
        headers.put("Content-MD5", outer.bean.getData().getPublic_file().getDirectUpload().getHeaders().getContentMD5());
        headers.put("Content-Disposition", outer.bean.getData().getPublic_file().getDirectUpload().getHeaders().getContentDisposition());
        headers.put("Cache-Control", outer.bean.getData().getPublic_file().getDirectUpload().getHeaders().getCachecontrol());
        // outer.outer.outer is VideoEncodeObserver, which holds the blurred frame saved by
        // VideoUploadTask.
        SeduxInstanceArea.putBodyVideo(outer.bean.getData().getPublic_file().getDirectUpload().getUrl(), new VideoRecordPostCallback(this), headers, outer.outer.outer.blurFile);
    }
}
