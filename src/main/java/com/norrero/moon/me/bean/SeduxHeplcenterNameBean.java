package com.norrero.moon.me.bean;

/**
 * A feature tag of the feature picker: its name, its icon and whether it is chosen. Travels as
 * Gson JSON between the picker, the photo screens and the stored favourite features.
 */
public class SeduxHeplcenterNameBean {
    private String name;
    private int res;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
