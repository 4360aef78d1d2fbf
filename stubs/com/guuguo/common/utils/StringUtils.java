// Stand-in for guuguo androidLib (com.guuguo.common), not served: string helpers.
package com.guuguo.common.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The text, or "" for null. */
    public static String safe(String text) {
        return text == null ? "" : text;
    }
}
