// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: string helper (obfuscated name).
package com.guuguo.android.lib.b;

public class b_2 {
    /** The text, or "" for null. */
    public static String b(String text) {
        return text == null ? "" : text;
    }
}
