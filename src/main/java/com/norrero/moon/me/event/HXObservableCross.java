/*
 * Holds one int given to the constructor and returned by getValue; no setter exists.
 */
package com.norrero.moon.me.event;

public class HXObservableCross {

    int value;

    public HXObservableCross(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
