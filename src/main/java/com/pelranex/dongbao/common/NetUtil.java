/*
 * Both methods return NetworkUtils.isNetworkConnected, so they always agree with each other and
 * with NetworkUtils.isNetworkAvailable.
 */
package com.pelranex.dongbao.common;

import android.content.Context;

/**
 * The network checks under the names some screens use; NetworkUtils does the work.
 */
public class NetUtil {

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
