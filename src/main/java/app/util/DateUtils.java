/*
 * Static helpers that turn dates, epoch timestamps and second counts into display strings, parse
 * day strings, and pick an id. formatTimestamp normalises its input to milliseconds and hands it
 * to formatDate, and the two duration formatters share the same hour, minute and second
 * arithmetic.
 */
package app.util;

import user.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    public static String formatDate(Date date){
        // A new formatter is built on each call, and any exception thrown by format is printed and
        // turned into an empty string.
        SimpleDateFormat sdd = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return sdd.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTimestamp(long timestamp) {
        // Zero and negative timestamps give an empty string rather than a date.
        if (timestamp <= 0) {
            return "";
        }
        // seconds are converted to milliseconds
        if (timestamp / Math.pow(10,10) < 1) {
            timestamp = timestamp * 1000L;
        }
        Date date = new Date(timestamp);
        return formatDate(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static Date parseDate(String day) {
        Date time = null;

        try {
            // The pattern is parsed in the default time zone, and any text that fails to parse
            // returns null.
            time = new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            return null;
        }

        return time;
    }

    public static String getCurrentDateString() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the middle number is one less than the calendar month;
        // the parts are unpadded and separated by spaces.
        return now.get(Calendar.YEAR) + " " + now.get(Calendar.MONTH) + " " + now.get(Calendar.DAY_OF_MONTH);
    }

    public static String getUniqueId() {
        // The stored AppState id is preferred; when it is empty, the current epoch time in whole
        // seconds is used instead.
        if (AppState.uniqueId.isEmpty()) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } else {
            return AppState.uniqueId;
        }
    }

    public static String formatDurationHms(Long duration) {
        StringBuffer sb = new StringBuffer();
        if (duration == null || duration < 0) {
            return "00:00:00";
        } else {
            // For 3725 seconds: h = 1, m = 125 / 60 = 2, s = 5, giving "01:02:05". Hours of 10 or
            // more are printed as is, so 100 hours shows as "100".
            Long h = duration / 3600;
            sb = sb.append((h < 10 ? ("0" + h) : h) + ":");
            Long m = (duration % 3600) / 60;
            sb = sb.append((m < 10 ? ("0" + m) : m) + ":");
            Long s = (duration % 60);
            sb = sb.append((s < 10 ? ("0" + s) : s));
            return sb.toString();
        }
    }

    public static String formatDuration(Long duration) {
        StringBuffer sb = new StringBuffer();
        if (duration == null || duration < 0) {
            return "00:00:00";
        } else {
            Long h = duration / 3600;
            // The hours part is dropped when it is zero: 125 gives "02:05", while 3725 still gives
            // "01:02:05".
            sb = sb.append(h > 0 ? ((h < 10 ? ("0" + h) : h) + ":") : "");
            Long m = (duration % 3600) / 60;
            sb = sb.append((m < 10 ? ("0" + m) : m) + ":");
            Long s = (duration % 60);
            sb = sb.append((s < 10 ? ("0" + s) : s));
            return sb.toString();
        }
    }
}
