// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: date helpers.
package com.guuguo.android.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * A date as the server or a picker writes it: a timestamp (10 digits or fewer are seconds,
     * more are milliseconds) or a date text such as 2017-05-01 12:30. Null if unreadable.
     */
    public static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        if (text.matches("\\d+")) {
            long time = Long.parseLong(text);
            return new Date(text.length() <= 10 ? time * 1000 : time);
        }
        for (String pattern : PATTERNS) {
            Date date = parse(pattern, text);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** The text read with this pattern, or null. */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parseDate(String text) {
        return parse(text);
    }

    public static Date parseTime(String text) {
        return parse(text);
    }

    /** Milliseconds since 1970 of a date text or timestamp; 0 if unreadable. */
    public static long stringToMillis(String text) {
        Date date = parse(text);
        return date == null ? 0 : date.getTime();
    }

    /** Seconds since 1970; 0 for no date. */
    public static long toTimestamp(Date date) {
        return date == null ? 0 : date.getTime() / 1000;
    }

    /** Milliseconds of a timestamp in seconds. */
    public static long formatTimestamp(long seconds) {
        return seconds * 1000;
    }

    /** "" for no date. */
    public static String format(SimpleDateFormat format, Date date) {
        return date == null ? "" : format.format(date);
    }

    /** A date text or timestamp in this format. */
    public static String format(SimpleDateFormat format, String text) {
        return format(format, parse(text));
    }

    public static String formatTime(SimpleDateFormat format, Date date) {
        return format(format, date);
    }

    public static String formatDefault(Date date) {
        return format(new SimpleDateFormat(PATTERNS[1], Locale.CHINA), date);
    }
}
