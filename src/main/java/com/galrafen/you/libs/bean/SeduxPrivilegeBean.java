/*
 * Serializable holder of five values with getters and setters and no parsing. The fields are
 * package-private, so classes in the same package can read or write them directly without going
 * through the accessors.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

public class SeduxPrivilegeBean implements Serializable {
    String from_user;
    String from_user_avatar;
    /**
     * A primitive that defaults to false; following bean naming for a boolean field called
     * is_boost, its getter is isIs_boost.
     */
    boolean is_boost;
    String to_user;
    String type;

    public String getFrom_user() {
        return this.from_user;
    }

    public String getFrom_user_avatar() {
        return this.from_user_avatar;
    }

    public String getTo_user() {
        return this.to_user;
    }

    public String getType() {
        return this.type;
    }

    public boolean isIs_boost() {
        return this.is_boost;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public void setIs_boost(boolean is_boost) {
        this.is_boost = is_boost;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public void setType(String type) {
        this.type = type;
    }
}
