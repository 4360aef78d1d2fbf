// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: app info.
package com.guuguo.android.lib.utils;

import com.guuguo.android.lib.BaseApplication;

public class AppUtils {
    public static String getPackageName() {
        return BaseApplication.a.getPackageName();
    }
}
