// Stand-in for guuguo androidLib (com.guuguo.common), not served: string helper.
package com.guuguo.common.util;

public class StringUtil {
    /** The text, or "" for null. */
    public static String safe(String text) {
        return text == null ? "" : text;
    }
}
