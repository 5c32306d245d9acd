/*
 * Pairs a LinearLayout with its text. Both are set once in the constructor and only read
 * afterwards.
 */
package com.norrero.moon.register.bean;

import android.widget.LinearLayout;

public class LinearRow {
    private LinearLayout layout;
    private String text;

    public LinearRow(LinearLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public LinearLayout getLayout() {
        return layout;
    }
}
