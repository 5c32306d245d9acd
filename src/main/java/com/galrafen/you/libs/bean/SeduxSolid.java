/*
 * Media item read from a fastjson object. parse sets url, video_cover and signed_id to null when
 * their keys are absent, and sets type to 0. audit_reject changes only when its key is present.
 * The profile bean also builds these items for its covers list through setters alone, so those
 * instances keep the default type and audit_reject.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxSolid implements SeduxFreshPortrait {
    private boolean audit_reject;
    private String signed_id;
    private int type;
    private String url;
    private String video_cover;

    public String getSigned_id() {
        return this.signed_id;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVideo_cover() {
        return this.video_cover;
    }

    public boolean isAudit_reject() {
        return this.audit_reject;
    }

    @Override
    public void parse(JSONObject result) {
        this.url = result.getString("url");
        this.video_cover = result.getString("video_cover");
        this.signed_id = result.getString("signed_id");
        this.type = result.getIntValue("type");
        // The key check keeps the earlier audit_reject when the key is absent, which is false on a
        // fresh instance; getBoolean returns a Boolean that is unboxed into the primitive field.
        if (result.containsKey("audit_reject")) {
            this.audit_reject = result.getBoolean("audit_reject");
        }
    }

    public void setAudit_reject(boolean audit_reject) {
        this.audit_reject = audit_reject;
    }

    public void setSigned_id(String signed_id) {
        this.signed_id = signed_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }
}
