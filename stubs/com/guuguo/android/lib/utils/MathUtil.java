// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: math helper.
package com.guuguo.android.lib.utils;

public class MathUtil {
    /** The whole base-2 logarithm, e.g. 3 for 8. */
    public static int log2(int value) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }
}
