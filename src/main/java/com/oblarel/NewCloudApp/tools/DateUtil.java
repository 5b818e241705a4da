package com.oblarel.NewCloudApp.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /** Now, in milliseconds, as text. */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** "yyyy-MM-dd" (what follows, such as a time, is ignored) to a Date; null when it is no date. */
    public static Date strToDate(String strDate) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    /** The day that lies days days after date (before, when negative), "yyyy-MM-dd". */
    public static String addDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The weekday of a "yyyy-MM-dd" date, "星期一" to "星期日". */
    public static String getWeek(String sdate) {
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[(int) getDateNumOfWeek(strToDate(sdate)) - 1];
    }

    /**
     * The date of a weekday ("0" Sunday, "1" Monday ... "6" Saturday) in the week of a "yyyy-MM-dd"
     * date, "yyyy-MM-dd". Weeks run from Sunday to Saturday, so on a Sunday "1" gives the next day.
     */
    public static String getWeek(String sdate, String num) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.setTime(strToDate(sdate));
        c.set(Calendar.DAY_OF_WEEK, Integer.parseInt(num) + 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The day of the week of a date: 1 Sunday, 2 Monday ... 7 Saturday. */
    public static long getDateNumOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** "yyyy-MM-dd" to the day of the month, as the week row shows it ("2018-01-24" gives "24"). */
    public static String changeDate(String date) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(strToDate(date));
    }

    /** The date part of a server date-time ("2018-01-24T08:00:00" gives "2018-01-24"). */
    public static String longStringToStr(String date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(strToDate(date));
    }

    /** A "yyyy-MM-dd" date in another pattern ("yyyy", "MM.dd", ...). */
    public static String changeDateType(String date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(strToDate(date));
    }
}
