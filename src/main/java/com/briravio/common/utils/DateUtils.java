package com.briravio.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for list rows and details. Every long argument is milliseconds since the epoch.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * Relative time: under a minute "刚刚", under an hour "N分钟前", earlier the same day "N小时前",
     * the day before "昨天 HH:mm", the same year "MM-dd", otherwise "yyyy-MM-dd". A time in the
     * future reads "刚刚".
     */
    public static String getChatTime(long ms) {
        long now = System.currentTimeMillis();
        long diff = now - ms;
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        if (diff < MINUTE) {
            return "刚刚";
        }
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && dayDiff == 0) {
            if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", ms);
        }
        if (sameYear) {
            return format("MM-dd", ms);
        }
        return format("yyyy-MM-dd", ms);
    }

    /** "yyyy-MM-dd" */
    public static String formatDay(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** "MM-dd HH:mm" */
    public static String MonthDate(long ms) {
        return format("MM-dd HH:mm", ms);
    }

    /** "yyyy年MM月dd日" */
    public static String YearMonthDay(long ms) {
        return format("yyyy年MM月dd日", ms);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
