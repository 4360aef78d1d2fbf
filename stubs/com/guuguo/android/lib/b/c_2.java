// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: date helpers (obfuscated names).
package com.guuguo.android.lib.b;

import com.guuguo.android.lib.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class c_2 {
    /** Milliseconds of the text read with this pattern; 0 if unreadable. */
    public static long a(String pattern, String text) {
        Date date = DateUtil.parse(pattern, text);
        return date == null ? 0 : date.getTime();
    }

    /** A timestamp (as text) as yyyy-MM-dd HH:mm. */
    public static String a(String time) {
        return DateUtil.formatDefault(DateUtil.parse(time));
    }

    /** Milliseconds in this pattern. */
    public static String b(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A date text or timestamp read; null if unreadable. */
    public static Date c(String text) {
        return DateUtil.parse(text);
    }

    public static String a(SimpleDateFormat format, Date date) {
        return DateUtil.format(format, date);
    }

    public static Date b(String text) {
        return DateUtil.parse(text);
    }

    /** Seconds since 1970. */
    public static long b(Date date) {
        return DateUtil.toTimestamp(date);
    }
}
