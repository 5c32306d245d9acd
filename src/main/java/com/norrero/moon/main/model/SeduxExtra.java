/*
 * Maps four named constants to the int codes 0 to 3, read back through getValue.
 */
package com.norrero.moon.main.model;

public enum SeduxExtra {
    match(0),
    Msg(1),
    Me(2),
    MyPro(3);

    private final int value;
    SeduxExtra(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
