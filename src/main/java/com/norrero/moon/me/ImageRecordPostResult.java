/*
 * Applies the v2/albums reply to the grid item whose image upload it finishes. On success it
 * parses the reply into a SeduxSureBean and sets the item to state 3. It copies the signed id, the
 * three URLs and the media type from the server into the item, deletes local files, and shows the
 * bottom tip unless the user closed it. On failure the item goes to state 2 through
 * markUploadFailed.
 */
package com.norrero.moon.me;

import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.http.api.SeduxTouch;

import app.util.JsonParser;
import app.util.AttrsFacade;
class ImageRecordPostResult extends SeduxTouch<JSONObject> {
    final ImageRecordPostCallback outer;
    ImageRecordPostResult(ImageRecordPostCallback outer) {
        this.outer = outer;
    }

    @Override
    protected void onFailure(int code, String msg) {
        // Six outer hops lead back to ImageUploadTask, which owns the activity, the original file
        // and the grid position.
        outer.outer.outer.outer.outer.outer.activity.markUploadFailed(code, outer.outer.outer.outer.outer.outer.position, msg);
    }

    @Override
    protected void onSuccess(JSONObject bean, String msg) {
        super.onSuccess(bean, msg);
        outer.outer.outer.outer.outer.outer.activity.mrlBg.setBackgroundColor(Color.parseColor("#D9000000"));
        SeduxSureBean data = JsonParser.parse(bean, SeduxSureBean.class);
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setUploading(3);
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setSigned_id(data.getSigned_id());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPreview_url(data.getPreview_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPrivate_url(data.getPrivate_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setPublic_url(data.getPublic_url());
        outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).setMedia_type(data.getMedia_type());
        outer.outer.outer.outer.outer.outer.activity.adapter.notifyItemChanged(outer.outer.outer.outer.outer.outer.position);
        // uploadFile receives type 2 only from the camera result in onActivityResult, so this
        // branch removes a captured photo's original. A retry keeps the earlier upType, because
        // type 3 leaves it unchanged.
        if (outer.outer.outer.outer.outer.outer.activity.adapter.getItems().get(outer.outer.outer.outer.outer.outer.position).getUpType() == 2) {
            if (outer.outer.outer.outer.outer.outer.file != null) {
                outer.outer.outer.outer.outer.outer.file.delete();
            }
        }
        // Five hops reach ImageEncodeObserver; its blurred copy is removed once the record exists.
        if (outer.outer.outer.outer.outer.blurFile != null) {
            outer.outer.outer.outer.outer.blurFile.delete();
        }
        outer.outer.outer.outer.outer.outer.activity.adapter.notifyDataSetChanged();
        // is_private_tip becomes true when the user closes the tip, and after that the tip stays
        // hidden.
        boolean isTip = AttrsFacade.resolveInstance().getBoolean("is_private_tip", false);
        if (!isTip) {
            outer.outer.outer.outer.outer.outer.activity.mRlBottomTip.setVisibility(View.VISIBLE);
        }
    }
}
