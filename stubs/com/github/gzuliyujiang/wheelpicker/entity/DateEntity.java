// Stand-in for AndroidPicker's WheelPicker DateEntity (com.github.gzu-liyujiang, not served): a
// calendar date; today() reads the device clock.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DateEntity {
    private int year;
    private int month;
    private int day;

    /** Today's date; the month counts from 1. */
    public static DateEntity today() {
        Calendar c = Calendar.getInstance();
        DateEntity e = new DateEntity();
        e.year = c.get(Calendar.YEAR);
        e.month = c.get(Calendar.MONTH) + 1;
        e.day = c.get(Calendar.DAY_OF_MONTH);
        return e;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
