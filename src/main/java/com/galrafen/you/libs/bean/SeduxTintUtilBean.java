/*
 * Turns the "items" array of a response object into a list of SeduxSureBean, copying six string
 * fields and an int duration from each element. The list is built only when the array is present
 * and non-empty; otherwise items keeps whatever it held before, which is null on a fresh instance.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxTintUtilBean implements SeduxFreshPortrait {
    List<SeduxSureBean> items;

    public List<SeduxSureBean> getItems() {
        return items;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject.containsKey("items")) {
            JSONArray dataArray = jsonObject.getJSONArray("items");
            if (dataArray != null && dataArray.size() > 0) {
                // A new list is made on each parse, so a second non-empty parse replaces the old
                // list rather than appending to it.
                items = new ArrayList<>();
                for (int i = 0; i < dataArray.size(); i++) {
                    SeduxSureBean seduxSureBean = new SeduxSureBean();
                    seduxSureBean.setUrl(dataArray.getJSONObject(i).getString("url"));
                    seduxSureBean.setPreview_url(dataArray.getJSONObject(i).getString("preview_url"));
                    seduxSureBean.setPublic_url(dataArray.getJSONObject(i).getString("public_url"));
                    seduxSureBean.setPrivate_url(dataArray.getJSONObject(i).getString("private_url"));
                    seduxSureBean.setSigned_id(dataArray.getJSONObject(i).getString("signed_id"));
                    seduxSureBean.setMedia_type(dataArray.getJSONObject(i).getString("media_type"));
                    // getIntValue yields 0 when duration is missing or null, so an absent duration
                    // reads as zero.
                    seduxSureBean.setDuration(dataArray.getJSONObject(i).getIntValue("duration"));
                    items.add(seduxSureBean);
                }
            }
        }
    }

    public void setItems(List<SeduxSureBean> items) {
        this.items = items;
    }
}
