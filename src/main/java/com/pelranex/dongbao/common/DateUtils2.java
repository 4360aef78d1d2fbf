/*
 * Turns second counts from the server into date text, either in fixed patterns in the device's
 * default time zone or as a Chinese how-long-ago phrase. Every public method ends in the one
 * private format helper.
 */
package com.pelranex.dongbao.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times the server sends, which are counts of seconds.
 */
public class DateUtils2 {

    private static String format(String pattern, long seconds) {
        // A new SimpleDateFormat is made on each call because an instance is not thread-safe to
        // share. Here seconds is a long, so seconds * 1000 can't overflow even when it comes from
        // the int methods.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatSecondsAsDate(int seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String formatTime(int seconds) {
        return format("MM-dd HH:mm", seconds);
    }

    public static String formatTimestampToMinute(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static String formatTimestampToSecond(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /**
     * The date of a seconds string; text that is not a number is given back as it is ("" for null).
     */
    public static String formatTimestampString(String seconds) {
        try {
            return format("yyyy-MM-dd", Long.parseLong(seconds));
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
    }

    /**
     * How long ago: 刚刚, N分钟前, N小时前, N天前, then the date after a week.
     */
    public static String formatRelativeTime(String seconds) {
        long time;
        try {
            time = Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            return seconds == null ? "" : seconds;
        }
        // Integer division floors each unit: ago 90 gives 1分钟前, and 7200 gives 2小时前. A time in the
        // future makes ago negative, which falls to 刚刚.
        long ago = System.currentTimeMillis() / 1000 - time;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        } else if (ago < 7 * 86400) {
            return ago / 86400 + "天前";
        }
        return format("yyyy-MM-dd", time);
    }
}
