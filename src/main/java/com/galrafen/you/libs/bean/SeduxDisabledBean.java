/*
 * Wraps one nested SeduxCompatRadiusBean under notify, which carries a single star_count. Both
 * classes are Serializable, and star_count is a primitive int that reads 0 until set.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

public class SeduxDisabledBean implements Serializable {

    private SeduxCompatRadiusBean notify;

    public SeduxCompatRadiusBean getNotify() {
        return notify;
    }

    public void setNotify(SeduxCompatRadiusBean notify) {
        this.notify = notify;
    }

    public static class SeduxCompatRadiusBean implements Serializable {

        int star_count;

        public int getStar_count() {
            return star_count;
        }

        public void setStar_count(int star_count) {
            this.star_count = star_count;
        }
    }

}
