/*
 * Holds a SeduxAddressBean for each of the four keys apple, phone, facebook and google. parse
 * replaces all four with new objects and lets each parse its own sub-object, so all four getters
 * return non-null values after parse. The setters swap a single entry without parsing.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxInterceptor implements SeduxFreshPortrait {

    private SeduxAddressBean apple;

    public SeduxAddressBean getApple() {
        return apple;
    }

    private SeduxAddressBean phone;

    public SeduxAddressBean getPhone() {
        return phone;
    }

    private SeduxAddressBean facebook;

    public SeduxAddressBean getFacebook() {
        return facebook;
    }


    private SeduxAddressBean google;

    public SeduxAddressBean getGoogle() {
        return google;
    }

    @Override
    public void parse(JSONObject jsonObject) {

        // A missing key leaves a fresh bean with bound false and a null phone_number, and an empty
        // object is skipped the same way. The same pattern repeats for the other three keys.
        apple = new SeduxAddressBean();
        if (jsonObject.containsKey("apple")) {
            JSONObject a = jsonObject.getJSONObject("apple");
            if (!a.isEmpty())
                apple.parse(a);
        }
        phone = new SeduxAddressBean();
        if (jsonObject.containsKey("phone")) {
            JSONObject a = jsonObject.getJSONObject("phone");
            if (!a.isEmpty())
                phone.parse(a);
        }
        facebook = new SeduxAddressBean();
        if (jsonObject.containsKey("facebook")) {
            JSONObject a = jsonObject.getJSONObject("facebook");
            if (!a.isEmpty())
                facebook.parse(a);
        }
        google = new SeduxAddressBean();
        if (jsonObject.containsKey("google")) {
            JSONObject a = jsonObject.getJSONObject("google");
            if (!a.isEmpty())
                google.parse(a);
        }
    }

    public void setApple(SeduxAddressBean apple) {
        this.apple = apple;
    }

    public void setFacebook(SeduxAddressBean facebook) {
        this.facebook = facebook;
    }

    public void setGoogle(SeduxAddressBean google) {
        this.google = google;
    }

    public void setPhone(SeduxAddressBean phone) {
        this.phone = phone;
    }
}
