// Stand-in for guuguo androidLib (com.guuguo.android.lib), not served: network state.
package com.guuguo.android.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.guuguo.android.lib.BaseApplication;

public class NetworkState {
    /** Whether the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
