/*
 * Order bean filled from JSON by parse, which reads the "id" string and the "price" integer.
 */
package com.galrafen.you.libs.payutil.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class OrderInfo implements SeduxFreshPortrait {
    private String id;                                                                  // 订单编号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Kept as Integer so that a missing price can stay null.
     */
    public Integer price;


    @Override
    public void parse(JSONObject jsonObject) {
        this.id = jsonObject.getString("id");
        this.price = jsonObject.getInteger("price");

    }
}
