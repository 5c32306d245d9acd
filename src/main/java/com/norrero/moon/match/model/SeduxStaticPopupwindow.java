package com.norrero.moon.match.model;

/**
 * A physical feature the card stack can show: its icon (a drawable resource) and its name as the
 * server spells it.
 */
public class SeduxStaticPopupwindow {
    private final int id;
    private final String name;

    public SeduxStaticPopupwindow(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
