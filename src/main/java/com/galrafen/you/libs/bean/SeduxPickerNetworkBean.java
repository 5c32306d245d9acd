/*
 * Reads three optional values from a fastjson object. Each field changes only when its key is
 * present, so missing keys keep the previous value or the Java default of 0 or false.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxPickerNetworkBean implements SeduxFreshPortrait {
    private int discount;
    private boolean popup_premium;
    private long residue_time;

    public int getDiscount() {
        return this.discount;
    }

    public long getResidue_time() {
        return this.residue_time;
    }

    public boolean isPopup_premium() {
        return this.popup_premium;
    }

    @Override
    public void parse(JSONObject result) {
        // Each key is checked first so an absent key leaves its field alone; for example, an
        // object holding only discount 20 sets discount to 20 and keeps residue_time and
        // popup_premium unchanged.
        if (result.containsKey("residue_time")) {
            this.residue_time = result.getLong("residue_time");
        }
        if (result.containsKey("discount")) {
            this.discount = result.getInteger("discount");
        }
        if (result.containsKey("popup_premium")) {
            this.popup_premium = result.getBoolean("popup_premium");
        }
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPopup_premium(boolean popup_premium) {
        this.popup_premium = popup_premium;
    }

    public void setResidue_time(long residue_time) {
        this.residue_time = residue_time;
    }
}
