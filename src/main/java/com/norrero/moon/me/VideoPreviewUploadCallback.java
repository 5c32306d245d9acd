/*
 * Second step of the video chain. After the frame's PUT succeeds, onNext PUTs the original video
 * to the private URL from the direct-upload reply, using the private entry's Content-MD5,
 * Content-Disposition and Cache-Control headers. VideoPublicUploadCallback follows; failures go to
 * markUploadFailed.
 */
package com.norrero.moon.me;

import com.galrafen.you.libs.bean.SeduxPackBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.util.HashMap;

import okhttp3.ResponseBody;

class VideoPreviewUploadCallback extends SeduxThroughEditbox {
    final VideoInfoCallback outer;
    final SeduxPackBean bean;
    VideoPreviewUploadCallback(VideoInfoCallback outer, SeduxPackBean bean) {
        this.outer = outer;
        this.bean = bean;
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
        headers.put("Content-MD5", bean.getData().getPrivate_file().getDirectUpload().getHeaders().getContentMD5());
        headers.put("Content-Disposition", bean.getData().getPrivate_file().getDirectUpload().getHeaders().getContentDisposition());
        headers.put("Cache-Control", bean.getData().getPrivate_file().getDirectUpload().getHeaders().getCachecontrol());
        // putBodyVideo sends the video itself; outer.outer is VideoEncodeObserver, which holds the
        // original file.
        SeduxInstanceArea.putBodyVideo(bean.getData().getPrivate_file().getDirectUpload().getUrl(), new VideoPublicUploadCallback(this), headers, outer.outer.videoFile);

    }
}
