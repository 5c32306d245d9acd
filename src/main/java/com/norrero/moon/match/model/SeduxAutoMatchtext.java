/*
 * Reads one entry from JSON: the cover URL from the nested video object, the tag from the mark
 * field and the key from the key field.
 */
package com.norrero.moon.match.model;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxAutoMatchtext implements SeduxFreshPortrait{
    private String cover;
    private String tag;
    private String key;

    public String getCover() {
        return cover;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }
    @Override
    public void parse(JSONObject data) {
        if (data.containsKey("video")){
            JSONObject cov = data.getJSONObject("video");
            cover=cov.getString("url");
        }else{
            // Without a video object the cover is cleared, so parsing into a reused instance never
            // keeps an old URL.
            cover=null;
        }
        tag=data.getString("mark");
        key=data.getString("key");
    }
}
