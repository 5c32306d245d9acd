/*
 * Turns a yyyy-MM-dd birthday string into a sentence that gives the age in whole years as of
 * today. calculateAge passes the string to parseBirthDate, which uses parseDate and fills the
 * static birth year, month and day fields, and then compares those fields with the current
 * calendar date. All state is static and is rewritten on every call, so each call relies on the
 * fields left by its own parse step.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {



    private static int birthYear;
    private static int birthMonth;
    private static int birthDay;
    private static int age;
    private static String name;
    private static String ageText;

    /**
     * Age starts as the year difference and drops by one when this year's birthday has not come
     * yet. For example, a year gap of 24 with birth month 8, day 15, checked on month 8, day 10
     * gives a month difference of 0 and a day difference of -5, so the result is 23.
     */
    public static String calculateAge(String birthday) {
        name = birthday;
        parseBirthDate(birthday, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        int yearMinus = yearNow - birthYear;
        int monthMinus = monthNow - birthMonth;
        int dayOfMonthMinus = dayOfMonthNow - birthDay;
        age = yearMinus;
        // A birth year in the current year or later gives 0 at once, and the month and day checks
        // are skipped.
        if (age <= 0) {
            age = 0;
            return ageText = "I’m " + age + " years old";
        }

        if (monthMinus < 0) {
            age = yearMinus - 1;
        } else if (monthMinus == 0) {
            if (dayOfMonthMinus < 0) {
                age = yearMinus - 1;
            }
        }
        return ageText = "I’m " + age + " years old";
    }


    /**
     * Fills the static birth fields. If the text cannot be parsed, it returns early and the fields
     * keep the values they held before.
     */
    private static void parseBirthDate(String date, String style) {
        Date dateTime;
        try {
            Calendar calendar = Calendar.getInstance();
            dateTime = parseDate(date, style);
            calendar.setTime(dateTime);
            if (dateTime == null) {
                return;
            }
            birthYear = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added to match the 1..12 month used for
            // today.
            birthMonth = calendar.get(Calendar.MONTH) + 1;
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns null instead of throwing when the text does not fit the pattern.
     */
    private static Date parseDate(String date, String style) {
        Date myDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(style);
        try {
            myDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
            return null;
        }
        return myDate;
    }
}
