/*
 * Price entry whose parse reads every value from a fastjson object as a string, so each field it
 * reads becomes null when its key is missing.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxQuick implements SeduxFreshPortrait {
    private String category;
    private String id;
    private String origin_price;
    /**
     * Prices are kept as strings rather than numbers, so any arithmetic or comparison needs an
     * explicit conversion by the caller.
     */
    private String price;
    private String promotion;
    private String recommend;

    public String getCategory() {
        return this.category;
    }

    public String getId() {
        return this.id;
    }

    public String getOrigin_price() {
        return this.origin_price;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPromotion() {
        return this.promotion;
    }

    public String getRecommend() {
        return this.recommend;
    }


    @Override
    public void parse(JSONObject result) {
        // getString returns a non-string JSON value in its text form, so a numeric origin_price of
        // 9.99 arrives as the text "9.99".
        this.id = result.getString("id");
        this.origin_price = result.getString("origin_price");
        this.promotion = result.getString("promotion");
        this.recommend = result.getString("recommend");
        this.price = result.getString("price");
        this.recommend = result.getString("recommend");
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
