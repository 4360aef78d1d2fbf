// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here.
// No map is drawn: this is a plain View whose BaiduMap logs what it is asked to show.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls only log, whereas Baidu's MapView pauses, resumes and frees its map
     * rendering in them.
     */
    public void onPause() {
        Log.i(BaiduMap.TAG, "onPause");
    }

    public void onResume() {
        Log.i(BaiduMap.TAG, "onResume");
    }

    public void onDestroy() {
        Log.i(BaiduMap.TAG, "onDestroy");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(BaiduMap.TAG, "onSaveInstanceState");
    }
}
