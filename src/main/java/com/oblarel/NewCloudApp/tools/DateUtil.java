package com.oblarel.NewCloudApp.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens and the server write them.
 */
public class DateUtil {

    /** Today, "yyyy-MM-dd". */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Now, "yyyyMMdd HHmmss". */
    public static String getStringToday() {
        return new SimpleDateFormat("yyyyMMdd HHmmss", Locale.CHINA).format(new Date());
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-ddTHH:mm:ss") in the given pattern; "" if it can't be read. */
    public static String getDay(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace('T', ' '));
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" as a list shows it, "MM-dd HH:mm"; anything else as it is. */
    public static String changeDateTwo(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }
}
