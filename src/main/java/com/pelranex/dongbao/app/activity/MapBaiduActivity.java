/*
 * Shows a Baidu map centred on the coordinates passed in the intent's "lat" and "lng" string
 * extras, at zoom 18, with a single marker on that point. onCreate stores the instance in a static
 * field, removes the title bar, sets the layout and builds the map. Pause, resume, destroy and
 * save-state calls are passed on to the MapView. The back key and the back button both finish the
 * screen.
 */
package com.pelranex.dongbao.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.ToastUtils;

/**
 * [类描述]百度地图
 */
public class MapBaiduActivity extends BaseActivity {
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MapBaiduActivity  instant = null;
    public String _GPSintent;
    public String _userID;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private boolean isMapReady = false;

    private TextView addressText = null;
    private View searchContainer = null;
    private String mCity = "";
    private String mDistrict = "";

    private String mAddressKeyword = "";
    private double longitude;
    private double latitude;

    private AutoCompleteTextView searchInput = null;
    private ArrayAdapter<String> sugAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before the layout is set, because window features can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        instant = this;

        setContentView(R.layout.activity_baidu_map);
        ToastUtils.onPageStart("地图",this);
        initMap();
    }

    /**
     * 返回
     */
    public void OnBackClick(View v){
        finish();
    }

    /**
     * 在地图上添加标记
     * @param latLng 标记点坐标
     */

    private void addMarker(LatLng latLng){

        // Each call adds another overlay; initMap calls it once, for the centre point.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);

        OverlayOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        mBaiduMap.addOverlay(options);
    }

    public void initMap() {
        // Both extras must be numeric strings. A missing extra makes parseDouble throw a
        // NullPointerException, and bad text throws a NumberFormatException.
        longitude = (double) (Double.parseDouble (getIntent().getStringExtra("lng")));
        latitude = (double) (Double.parseDouble(getIntent().getStringExtra("lat")));

        // LatLng takes latitude first, so swapping these two would move the point elsewhere on the
        // map.
        LatLng latLng = new LatLng(latitude,longitude);     //纬度在前，经度在后
        mMapView = (MapView)findViewById(R.id.bmapView);     //获取地图控件引用
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);    //设置地图类型
        MapStatus.Builder builder = new MapStatus.Builder();
        // The map is centred on the same point as the marker, at zoom level 18.
        builder.target(latLng).zoom(18f);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);     //设置放大倍数

        addMarker(latLng);    //显示一个标记

    }

    @Override
    protected void onPause() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);
        // Passes the pause to the map view so it stops in step with the activity.
        mMapView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);

        mMapView.onDestroy();

        super.onDestroy();
    }

    /**
     * 当系统销毁Activity时，保存当前的Mapview实例
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle the activity saves.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated gives the screen an options menu that has nothing
        // in it.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is caught; returning true consumes it, so the
        // superclass never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
