/*
 * Holds one image string that starts out with a built-in default and is replaced by the object's
 * cover value when parse runs.
 */
package com.norrero.moon.me.model;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxOtherSeduxBean implements SeduxFreshPortrait {
    private String image = "https://gd-hbimg.huaban.com/a6a6f0bad2758a8e21fd2277a0cee5dc33e2ffae22fa0-0xInhv_fw658";

    public String getImage() {
        return image;
    }

    /**
     * The default lasts only until parse is called; if the cover key is absent, getString sets
     * image to null.
     */
    @Override
    public void parse(JSONObject data) {
        image = data.getString("cover");
    }

    public void setImage(String image) {
        this.image = image;
    }

}
