// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {
    public static void initialize(Context context) {
        // Only logs, while Baidu's initializer also sets up its map engine and checks the app's
        // key.
        Log.i("BaiduMap", "initialize " + context.getPackageName());
    }
}
