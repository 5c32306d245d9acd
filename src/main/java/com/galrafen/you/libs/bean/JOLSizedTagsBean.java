package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

/**
 * A geocoded place (GPS or IP geocoding): the country code and the address a profile shows. The
 * screens keep the country under "geocoding_location_county" and the whole bean as Gson JSON under
 * "geocoding_location".
 */
public class JOLSizedTagsBean implements SeduxFreshPortrait {
    private String country;
    private String address;

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void parse(JSONObject result) {
        this.country = result.getString("country");
        this.address = result.getString("address");
    }
}
