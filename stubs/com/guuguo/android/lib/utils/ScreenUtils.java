// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: screen size.
package com.guuguo.android.lib.utils;

import com.guuguo.android.lib.BaseApplication;

public class ScreenUtils {
    public static int getScreenHeight() {
        return BaseApplication.a.getResources().getDisplayMetrics().heightPixels;
    }
}
