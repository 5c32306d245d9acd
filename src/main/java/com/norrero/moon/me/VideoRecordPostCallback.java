/*
 * Final upload step for a video. Once the blurred frame's PUT succeeds, onNext builds a record
 * with the private, preview and public keys from the direct-upload reply, sets the media type to
 * video, and adds the duration. It posts the record as JSON to v2/albums, and
 * VideoRecordPostResult applies the reply; failures go to markUploadFailed.
 */
package com.norrero.moon.me;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.bean.SeduxLikewindowSessionBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import okhttp3.ResponseBody;

@Instrumented
class VideoRecordPostCallback extends SeduxThroughEditbox {
    final VideoPublicUploadCallback outer;
    VideoRecordPostCallback(VideoPublicUploadCallback outer) {
        this.outer = outer;
    }

    @Override
    protected void onSuccess(Object packBean, String msg) {

    }

    @Override
    protected void onFailure(int code, String msg) {
        outer.outer.outer.outer.outer.activity.markUploadFailed(code, outer.outer.outer.outer.outer.position, msg);
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        SeduxLikewindowSessionBean selfCameraSessionBean = new SeduxLikewindowSessionBean();
        selfCameraSessionBean.setPrivate_key(outer.outer.bean.getData().getPrivate_file().getKey());
        selfCameraSessionBean.setPreview_key(outer.outer.bean.getData().getPreview_file().getKey());
        selfCameraSessionBean.setPublic_key(outer.outer.bean.getData().getPublic_file().getKey());
        selfCameraSessionBean.setMedia_type("video");
        // Five outer hops reach VideoUploadTask; its duration is the value that uploadVideo passed
        // from the picked item.
        selfCameraSessionBean.setDuration(outer.outer.outer.outer.outer.duration);
        SeduxInstanceArea.postByJson("v2/albums", new VideoRecordPostResult(this), GsonInstrumentation.toJson(new Gson(), selfCameraSessionBean));
    }
}
