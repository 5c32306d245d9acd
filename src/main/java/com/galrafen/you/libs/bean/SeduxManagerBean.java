/*
 * Turns a JSON response into a display flag, a currency code string and a list of
 * SeduxFratureError items read from the boosts array. Each item is filled through setters with
 * only a subset of the keys SeduxFratureError.parse would read, so fields such as level_type, icon
 * or is_current keep their defaults.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxManagerBean implements SeduxFreshPortrait {

    private Boolean show_premium_buy;
    private String price_currency_code;
    /**
     * Stays null, not empty, when the response has no boosts array or an empty one, so callers
     * must check for null.
     */
    private List<SeduxFratureError> boosts;

    public List<SeduxFratureError> getBoosts() {
        return boosts;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public Boolean getShow_premium_buy() {
        return show_premium_buy;
    }

    @Override
    public void parse(JSONObject response) {
       // Assigned only for a non-null value, so a missing key or a JSON null leaves
       // show_premium_buy as it was; the next if starts on the same line.
       if(response.getBoolean("show_premium_buy")!=null) {
           this.show_premium_buy = response.getBoolean("show_premium_buy");
       }if(response.containsKey("price_currency_code")) {
            this.price_currency_code = response.getString("price_currency_code");
        }

        JSONArray boostArr = response.getJSONArray("boosts");
        if (boostArr != null && boostArr.size() > 0) {
            this.boosts = new ArrayList<>();
            for (int i = 0; i < boostArr.size(); i++) {
                SeduxFratureError bs = new SeduxFratureError();
                bs.setProduct_id(boostArr.getJSONObject(i).getString("product_id"));
                bs.setOrigin_price(boostArr.getJSONObject(i).getString("origin_price"));
                bs.setPrice(boostArr.getJSONObject(i).getString("price"));
                bs.setPromotion(boostArr.getJSONObject(i).getString("promotion"));
                bs.setRecommend(boostArr.getJSONObject(i).getString("recommend"));
                bs.setTitle(boostArr.getJSONObject(i).getString("title"));
                bs.setDescription(boostArr.getJSONObject(i).getString("description"));
                bs.setRights_cnt(boostArr.getJSONObject(i).getString("rights_cnt"));
                // The null check matters because setSaving takes an int: passing a null Integer
                // would throw NullPointerException on unboxing, while a null string below would
                // simply be stored.
                if(boostArr.getJSONObject(i).getInteger("saving")!=null) {
                    bs.setSaving(boostArr.getJSONObject(i).getInteger("saving"));
                }
                if(boostArr.getJSONObject(i).getString("single_price")!=null) {
                    bs.setSingle_price(boostArr.getJSONObject(i).getString("single_price"));
                }
                if(boostArr.getJSONObject(i).getString("single_unit")!=null) {
                    bs.setSingle_unit(boostArr.getJSONObject(i).getString("single_unit"));
                }
                this.boosts.add(bs);
            }
        }
    }
    public void setBoosts(List<SeduxFratureError> boosts) {
        this.boosts = boosts;
    }

    public void setShow_premium_buy(Boolean show_premium_buy) {
        this.show_premium_buy = show_premium_buy;
    }
}
