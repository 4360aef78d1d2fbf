/*
 * Lists stadiums near the device in a two-column grid. On start it begins a location lookup,
 * requesting permission if needed, and shows a "locating" dialog. The first fix stores the
 * latitude and longitude in UserPreferences, stops location updates and triggers a refresh.
 * loadStadiums sends the stored coordinates with nextPage; page 0 replaces the grid, later pages
 * append, and each non-empty page registers load-more to fetch the next one. Tapping a stadium
 * opens SpaceInfoActivity with its bean under "inf".
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.StadiumListAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.NewStadiumListBean;
import com.pelranex.dongbao.bean.responseBean.NewStadiumListResponse;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.LocationHelper;
import com.pelranex.dongbao.net.ApiStadiumServer;
import com.pelranex.dongbao.net.NormalCallback;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 球场列表页面
 */
public class NewStadiumListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        BDLocationListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created with the field so it already exists when initView attaches it to the grid.
     */
    private StadiumListAdapter adapter = new StadiumListAdapter();
    private ImageView backButton, searchButton;
    private LinearLayout sortLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_stadium;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        backButton = findViewById(R.id.base_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        sortLayout = findViewById(R.id.dz_sort);
        sortLayout.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new OwnGridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(NewStadiumListActivity.this, SpaceInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("inf", (NewStadiumListBean) adapter.getItem(position));
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        mLocateUtils = new LocationHelper(this);
        mLocateUtils.setLocationListener(this);
        // The dialog stays up until a load finishes or the permission is denied.
        mLocateUtils.startLocationWithPermission();
        showPleaseDialog("定位中");
    }

    /**
     * 第一次启动定位，权限允许之后，要再次启动定位
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only the first grant result is checked; when it is granted, location starts
                // again because the first attempt ran before permission existed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocateUtils.startLocation();
                } else {
                    Toast.makeText(this, "FIND_LOCATION Denied", Toast.LENGTH_SHORT).show();
                    dismissPleaseDialog();
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private int nextPage = 0;

    /**
     * The swipe spinner is turned off and the modal dialog is shown in its place while the page
     * loads.
     */
    protected void loadStadiums() {
        super.loadData();
        refreshLayout.setRefreshing(false);
        showPleaseDialog("加载中");
        // the page asked for decides between replacing and appending
        final int page = nextPage;
        // page is captured before the request because onStadiumsLoaded overwrites nextPage before
        // deciding between replace and append. For example, requesting p=0 with a reply of
        // next_page 1 still replaces the grid.
        NormalCallbackImp normalCallback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object response) {
                onStadiumsLoaded((NewStadiumListResponse) response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewStadiumListActivity.this.addDisposable(d);
            }

            public void onStadiumsLoaded(NewStadiumListResponse data) {
                super.onApiLoadSuccess(data);
                dismissPleaseDialog();
                nextPage = data.getNext_page();
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // An empty or missing list only switches off load-more and leaves the current
                // items in place, even when page 0 was requested.
                if (data.getList() == null || data.getList().size() == 0) {
                    adapter.setEnableLoadMore(false);
                } else {
                    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadStadiums();
                        }
                    };
                    if (page == 0) {
                        adapter.setNewData(data.getList());
                    } else {
                        adapter.addData(data.getList());
                    }
                    // The listener is registered again after every non-empty page, and each call
                    // of it fetches the nextPage just stored.
                    adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
                }
            }

            // Only the dialog is dismissed here; the load-more state is left as it was.
            @Override
            public void onApiLoadError(String msg) {
                dismissPleaseDialog();
                super.onApiLoadError(msg);
            }
        };

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("lat", UserPreferences.instance.getLat());
        param.put("lng", UserPreferences.instance.getLng());
        param.put("p", nextPage + "");
        ApiStadiumServer.INSTANCE.getStadiumList(param, (NormalCallback) normalCallback);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 0 reloads and is switched back on by the next
        // successful reply.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreComplete();
        nextPage = 0;
        loadStadiums();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                Intent i = new Intent(this, HdssSearchActivity.class);
                // Opens the search screen with request code 1.
                startActivityForResult(i, 1);
                break;
            case R.id.base_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    public LocationHelper mLocateUtils;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The coordinates are stored as strings in UserPreferences, where loadStadiums reads them.
        // Stopping after the first fix means one lookup, and one automatic refresh, per start of
        // the screen.
        UserPreferences.instance.setLat(bdLocation.getLatitude() + "");
        UserPreferences.instance.setLng(bdLocation.getLongitude() + "");
        mLocateUtils.stopLocation();
        onRefresh();
    }
}
