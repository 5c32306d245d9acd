/*
 * Final upload step for an image. Once the blurred file's PUT succeeds, onNext builds a record
 * with the private, preview and public file keys from the direct-upload reply, sets the media type
 * to image, and posts the record as JSON to v2/albums. ImageRecordPostResult applies the reply to
 * the grid; failures go to markUploadFailed.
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
class ImageRecordPostCallback extends SeduxThroughEditbox {
    final ImagePublicUploadCallback outer;
    ImageRecordPostCallback(ImagePublicUploadCallback outer) {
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
        // outer.outer is ImagePreviewUploadCallback; its sessionBean is the reply that issued the
        // three upload URLs, so the keys and the URLs come from the same response.
        selfCameraSessionBean.setPrivate_key(outer.outer.sessionBean.getData().getPrivate_file().getKey());
        selfCameraSessionBean.setPreview_key(outer.outer.sessionBean.getData().getPreview_file().getKey());
        selfCameraSessionBean.setPublic_key(outer.outer.sessionBean.getData().getPublic_file().getKey());
        selfCameraSessionBean.setMedia_type("image");
        SeduxInstanceArea.postByJson("v2/albums", new ImageRecordPostResult(this), GsonInstrumentation.toJson(new Gson(), selfCameraSessionBean));
    }
}
