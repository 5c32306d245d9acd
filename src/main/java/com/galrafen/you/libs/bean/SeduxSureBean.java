/*
 * Media upload record that is Serializable and can also be filled by parse from a fastjson object.
 * parse overwrites seven fields: the four URL strings, signed_id and media_type as strings, and
 * duration as an int. camear_url, upType and uploading keep their values across a parse and change
 * only through setters. The fields are package-private, so code in the same package can set them
 * directly.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.io.Serializable;

public class SeduxSureBean implements Serializable, SeduxFreshPortrait {
    String camear_url;
    /**
     * The explicit 0 matches the int default, and parse also gives 0 when duration is missing, so
     * a bean that has never held a duration always reads 0.
     */
    int duration = 0;
    String media_type;
    String preview_url;
    String private_url;
    String public_url;
    String signed_id;
    int upType;
    int uploading;
    String url;

    public String getCamear_url() {
        return this.camear_url;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getMedia_type() {
        return this.media_type;
    }

    public String getPreview_url() {
        return this.preview_url;
    }

    public String getPrivate_url() {
        return this.private_url;
    }

    public String getPublic_url() {
        return this.public_url;
    }

    public String getSigned_id() {
        return this.signed_id;
    }

    public int getUpType() {
        return this.upType;
    }

    public int getUploading() {
        return this.uploading;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void parse(JSONObject result) {
        // Each string read here becomes null when its key is absent, so a partial object clears
        // earlier values.
        this.url = result.getString("url");
        this.signed_id = result.getString("signed_id");
        this.public_url = result.getString("public_url");
        this.preview_url = result.getString("preview_url");
        this.private_url = result.getString("private_url");
        this.media_type = result.getString("media_type");
        // getIntValue turns a missing or null duration into 0, so every parse overwrites this
        // field; the code does not show what unit it uses.
        this.duration = result.getIntValue("duration");
    }

    public void setCamear_url(String camear_url) {
        this.camear_url = camear_url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public void setPrivate_url(String private_url) {
        this.private_url = private_url;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public void setSigned_id(String signed_id) {
        this.signed_id = signed_id;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public void setUploading(int uploading) {
        this.uploading = uploading;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
