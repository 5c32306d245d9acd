/*
 * Applies the v2/albums reply to the grid item whose video upload it finishes. On success it
 * parses the reply into a SeduxSureBean and sets the item to state 3. It copies the signed id and
 * the preview, private and public URLs into the item, refreshes the grid, and shows the bottom tip
 * unless the user closed it. On failure the item goes to state 2 through markUploadFailed.
 */
package com.norrero.moon.me;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.http.api.SeduxTouch;

import app.util.JsonParser;
import app.util.AttrsFacade;
class VideoRecordPostResult extends SeduxTouch<JSONObject> {
    final VideoRecordPostCallback outer;
    VideoRecordPostResult(VideoRecordPostCallback outer) {
        this.outer = outer;
    }

    @Override
    protected void onFailure(int code, String msg) {
        outer.outer.outer.outer.outer.outer.activity.markUploadFailed(code, outer.outer.outer.outer.outer.outer.position, msg);
    }

    @Override
    protected void onSuccess(JSONObject bean, String msg) {
        super.onSuccess(bean, msg);
        outer.outer.outer.outer.outer.outer.activity.mrlBg.setBackgroundColor(Color.parseColor("#D9000000"));
        SeduxSureBean data = JsonParser.parse(bean, SeduxSureBean.class);
        // Six outer hops reach VideoUploadTask. The media type is not copied from the reply, so
        // the item keeps the video type it was picked with, and no local file is removed here.
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setUploading(3);
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setSigned_id(data.getSigned_id());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPreview_url(data.getPreview_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPrivate_url(data.getPrivate_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPublic_url(data.getPublic_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.notifyItemChanged(outer.outer.outer.outer.outer.outer.position);
        outer.outer.outer.outer.outer.outer.activity.adapter.notifyDataSetChanged();
        // is_private_tip becomes true once the tip is closed, and the tip then stays hidden.
        boolean isTip = AttrsFacade.resolveInstance().getBoolean("is_private_tip", false);
        if (!isTip) {
            outer.outer.outer.outer.outer.outer.activity.mRlBottomTip.setVisibility(View.VISIBLE);
        }
    }
}
