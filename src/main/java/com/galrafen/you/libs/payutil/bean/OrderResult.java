/*
 * Holds one OrderInfo, built by parse from the nested "order" object.
 */
package com.galrafen.you.libs.payutil.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class OrderResult implements SeduxFreshPortrait {
    private OrderInfo order;                          // 订单信息

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Copies id and price by hand rather than through OrderInfo.parse; the input needs an
        // "order" object because both lookups call methods on it directly.
        OrderInfo order = new OrderInfo();
        order.setId(jsonObject.getJSONObject("order").getString("id"));
        order.price = jsonObject.getJSONObject("order").getInteger("price");

        this.order = order;
    }
}
