/*
 * Wraps the Baidu location client for one activity. startLocationWithPermission either requests
 * coarse and fine location on API 23 and later or starts at once. startLocation builds and starts
 * a client with high-accuracy, GPS and address options. Each fix reaches onReceiveLocation and is
 * passed on to the listener set by the caller. stopLocation and resumeLocation only toggle the
 * client that startLocation created, so startLocation must run first.
 */
package com.pelranex.dongbao.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelranex.dongbao.app.MyApplication;

public class LocationHelper implements BDLocationListener {

    private Activity activity;
    private BDLocationListener locationListener;
    private LocationClient client = null;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setLocationListener(BDLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    //动态获取定位权限
    public void startLocationWithPermission() {
        // When permission is missing, only the request is made, with request code 100. The grant
        // arrives in the activity's onRequestPermissionsResult, and nothing in this class starts
        // location afterwards, so the activity has to call startLocation there.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //未授权，后续进行申请授权
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        100
                );
            } else {
                //已授权，进行位置获取
                startLocation();
            }
        } else {
            //api<23，则直接进行位置获取
            startLocation();
        }
    }

    /**
     * Each call creates a new client, registers this helper on it and starts it; any earlier
     * client is dropped from the field without being stopped.
     */
    public void startLocation() {
        //声明LocationClient类
        client = new LocationClient(MyApplication.getInstance().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("");

        option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要，即参数为false
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        option.setIsNeedLocationPoiList(true);//可选，是否需要POI结果，默认为不需要，即参数为false
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果

        client.setLocOption(option);

        //注册位置获取监听
        client.registerLocationListener(this);

        //开启定位
        client.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes that arrive before a listener is set are dropped.
        if (locationListener != null) {
            //将定位结果转发给外部监听
            locationListener.onReceiveLocation(bdLocation);
        }
    }

    /**
     * Throws a NullPointerException if startLocation has not run, because client starts out null.
     */
    public void stopLocation() {
        //结束百度定位的任务，即stop Location
        if (client.isStarted()) {
            client.stop();
        }
    }

    /**
     * Restarts the same client with the options and listener it already has; it has the same null
     * precondition as stopLocation.
     */
    public void resumeLocation() {
        if (!client.isStarted()) {
            client.start();
        }
    }

}
