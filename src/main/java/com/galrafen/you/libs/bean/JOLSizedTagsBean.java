package com.galrafen.you.libs.bean;

/**
 * A geocoding answer (v4/register_address/*_geocoding, v1/location*): the country code and the
 * address a profile shows. Stored as Gson JSON under "geocoding_location".
 */
public class JOLSizedTagsBean {
    private String country;
    private String address;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
