/*
 * Tells whether the device has a connected network by reading the active network from
 * ConnectivityManager, and whether external storage is mounted. getNetworkType is the one check
 * that every connection method rests on: any non-empty result counts as connected.
 * openNetworkSettings sends the user to the system wireless settings.
 */
package com.pelranex.dongbao.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Network and storage checks.
 */
public class NetworkUtils {

    /**
     * The type name of the connected network ("WIFI", "MOBILE", ...), its type number when it has
     * no name; "" when none is connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end as "" below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // The type number is the fallback, so a connected network never yields "", which
        // isNetworkConnected would read as offline.
        return TextUtils.isEmpty(info.getTypeName()) ? String.valueOf(info.getType()) : info.getTypeName();
    }

    public static boolean isNetworkConnected(Context context) {
        // "WIFI" gives true and "" gives false.
        return !TextUtils.isEmpty(getNetworkType(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isSdCardMounted();
    }

    public static void openNetworkSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
