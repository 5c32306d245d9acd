/*
 * Serializable holder of an enable flag and an array of event strings, set and read only through
 * plain accessors, with no parsing of its own.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

public class OGYFullBean implements Serializable {
    boolean enable;
    String[] events;

    public String[] getEvents() {
        return events;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEvents(String[] events) {
        this.events = events;
    }
}
