/*
 * Holds an access token, a refresh token, a user id, an activation flag and a privileges bean.
 * parse fills them from a fastjson JSONObject, and plain getters and setters expose them.
 */
package com.norrero.moon.main.model;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.bean.SeduxSeekBean;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxPremimuBean implements SeduxFreshPortrait {

    private String access_token;
    private Boolean activated;
    private String refresh_token;
    private String user_id;
    private SeduxSeekBean privileges;

    public String getAccess_token() {
        return access_token;
    }

    public Boolean getActivated() {
        return activated;
    }

    public SeduxSeekBean getPrivileges() {
        return privileges;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Keys missing from j leave the matching string or Boolean field null, since fastjson's
     * getString and getBoolean return null for absent keys.
     */
    @Override
    public void parse(JSONObject j) {
        access_token = j.getString("access_token");
        activated = j.getBoolean("activated");
        refresh_token = j.getString("refresh_token");
        user_id = j.getString("user_id");
        // privileges is always replaced with a fresh SeduxSeekBean, so after parse it is never
        // null. The bean is filled only when "privileges" holds a non-empty object, and otherwise
        // it is left as newly constructed.
        privileges = new SeduxSeekBean();
        if (j.containsKey("privileges")) {
            JSONObject jsonObject = j.getJSONObject("privileges");
            if (jsonObject != null && !jsonObject.isEmpty()) {
                privileges.parse(jsonObject);
            }
        }
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setPrivileges(SeduxSeekBean privileges) {
        this.privileges = privileges;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
