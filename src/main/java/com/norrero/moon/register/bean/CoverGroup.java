/*
 * A named group of BQCCoverBean items. The setter keeps the given list itself, so later changes to
 * that list show through getCovers.
 */
package com.norrero.moon.register.bean;

import java.util.List;

public class CoverGroup {
    private String name;
    private List<BQCCoverBean> covers;

    public List<BQCCoverBean> getCovers() {
        return covers;
    }

    public String getName() {
        return name;
    }

    public void setCovers(List<BQCCoverBean> covers) {
        this.covers = covers;
    }

    public void setName(String name) {
        this.name = name;
    }
}
