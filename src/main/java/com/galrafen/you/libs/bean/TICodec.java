/*
 * Holds seven string values read from a response object: endpoint, logstore, project, an access
 * key id and secret, a security token and an expiration. parse fills every field from the JSON key
 * of the same name, and the getters and setters read or replace the fields one at a time.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class TICodec implements SeduxFreshPortrait {

    String endpoint;
    String logstore;
    String project;
    String access_key_secret;
    String expiration;
    String access_key_id;
    String security_token;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getLogstore() {
        return logstore;
    }

    public String getProject() {
        return project;
    }

    public String getSecurity_token() {
        return security_token;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Every field is overwritten on each parse, and getString returns null for an absent key,
        // so parsing a partial object clears values set earlier.
        this.endpoint = jsonObject.getString("endpoint");
        this.logstore = jsonObject.getString("logstore");
        this.project = jsonObject.getString("project");
        this.access_key_secret = jsonObject.getString("access_key_secret");
        // Expiration stays a raw string; nothing here parses or checks it, so callers must
        // interpret its format themselves.
        this.expiration = jsonObject.getString("expiration");
        this.access_key_id = jsonObject.getString("access_key_id");
        this.security_token = jsonObject.getString("security_token");
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setLogstore(String logstore) {
        this.logstore = logstore;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
