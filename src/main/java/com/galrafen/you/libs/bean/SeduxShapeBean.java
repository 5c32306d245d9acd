/*
 * Five display strings, each read by parse from the fastjson key of the same name, with plain
 * getters and setters.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxShapeBean implements SeduxFreshPortrait {
    private String copywriting;
    private String description;
    private String icon;
    private String logo;
    private String title;

    public String getCopywriting() {
        return this.copywriting;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void parse(JSONObject result) {
        // getString yields null for a missing key, so each parse replaces all five fields. A
        // partial object clears the fields it lacks, so callers must null-check before showing
        // them.
        this.description = result.getString("description");
        this.title = result.getString("title");
        this.icon = result.getString("icon");
        this.logo = result.getString("logo");
        this.copywriting = result.getString("copywriting");
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
