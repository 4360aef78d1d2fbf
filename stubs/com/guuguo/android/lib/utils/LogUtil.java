// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: request logging.
package com.guuguo.android.lib.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void printRequestServer(String url) {
        Log.d(TAG, "request: " + url);
    }

    public static void printRequestServerError(Throwable e, String msg) {
        Log.e(TAG, "request failed: " + msg, e);
    }
}
