// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: dimension helper.
package com.guuguo.android.lib.utils;

import com.guuguo.android.lib.BaseApplication;

public class DisplayUtil {
    public static int dpToPx(float dp) {
        return Math.round(dp * BaseApplication.a.getResources().getDisplayMetrics().density);
    }
}
