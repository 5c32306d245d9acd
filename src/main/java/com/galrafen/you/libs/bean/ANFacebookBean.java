package com.galrafen.you.libs.bean;

import java.io.Serializable;

/**
 * A tag shown as an icon and a name (an interest or a feature of a profile). The profile beans
 * fill it from each element of their "interests" and "myfeatures" arrays.
 */
public class ANFacebookBean implements Serializable {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
