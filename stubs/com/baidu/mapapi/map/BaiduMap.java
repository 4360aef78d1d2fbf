// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here.
package com.baidu.mapapi.map;

import android.util.Log;

/** The map shown by a MapView: logs the type, status and overlays it is asked to show. */
public class BaiduMap {
    static final String TAG = "BaiduMap";
    public static final int MAP_TYPE_NORMAL = 1;

    public void setMapType(int type) {
        Log.i(TAG, "setMapType " + type);
    }

    public void setMapStatus(MapStatusUpdate update) {
        Log.i(TAG, "setMapStatus " + update.status);
    }

    public void addOverlay(OverlayOptions options) {
        Log.i(TAG, "addOverlay " + options);
    }
}
