/*
 * Lists the schedules of one race for the anchor, with pull-to-refresh and paged loading. loadData
 * asks getAnchorRaceListUrls for page pageIndex of the race_id extra. On page 0 the reply replaces
 * the adapter's data; on any later page it is appended. pageIndex then takes the server's
 * next_page. Tapping an item opens AnchorInfoActivity for that schedule.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.AnchorRaceAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AnchorRaceBean;
import com.pelranex.dongbao.bean.responseBean.AnchorRaceResponse;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class AnchorManagerActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,AnchorRaceAdapter.ItemClickListener{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView raceRecyclerView;
    /**
     * Created with the activity and bound to the RecyclerView in initView; the activity is its
     * item click listener.
     */
    private AnchorRaceAdapter raceAdapter = new AnchorRaceAdapter();

    private String raceId;
    /**
     * Sent as the p parameter; 0 reloads the list from the start, and any later value comes from
     * next_page of the last reply.
     */
    private int pageIndex = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_manager;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "赛程管理";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceId = getIntent().getStringExtra("race_id");
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(this);
        raceRecyclerView = findViewById(R.id.listview);
        raceRecyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        raceAdapter.setListener(this);
        raceAdapter.bindToRecyclerView(raceRecyclerView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callbackImp = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object result) {
                AnchorRaceResponse responseModel = (AnchorRaceResponse)result;
                handleResponse(responseModel);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorManagerActivity.this.addDisposable(d);
            }


            public void handleResponse(AnchorRaceResponse responseModel){
                super.onApiLoadSuccess(responseModel);
                // Stops both the adapter's load-more indicator and the refresh spinner, whichever
                // path started the request.
                raceAdapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                // Page 0 replaces every row, for example after a refresh; any other page is
                // appended to the rows already shown.
                if (pageIndex == 0 ){
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < responseModel.getList().size(); i++) {
                        list.add(responseModel.getList().get(i));
                    }
                    raceAdapter.setNewData(list);
                }else {
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < responseModel.getList().size(); i++) {
                        list.add(responseModel.getList().get(i));
                    }
                    raceAdapter.addData(list);
                }
                // Stored before the next request, so a load-more call asks for exactly the page
                // the server named.
                pageIndex = responseModel.getNext_page();
                // A page with fewer than 10 rows counts as the last one and turns load-more off. A
                // full page of 10 installs a listener that calls loadData again: 10 rows with
                // next_page 1 asks for p=1 when the list end is reached, and a reply of 4 rows
                // then stops paging.
                if (responseModel.getList().size()<10){
                    raceAdapter.setEnableLoadMore(false);
                }else {
                    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            AnchorManagerActivity.this.loadData();
                        }
                    };
                    raceAdapter.setOnLoadMoreListener(loadMoreListener,raceRecyclerView );
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("rid",raceId);
        params.put("p",pageIndex +"");
        ApiOtherFragmentServer.INSTANCE.getAnchorRaceListUrls(params, callbackImp);
    }


    @Override
    public void onRefresh() {
        // Resets to page 0 and turns load-more off so no load-more can append during the reload; a
        // full first page in the reply installs the listener again.
        pageIndex = 0;
        raceAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(false);
        loadData();
    }


    @Override
    public void onClick(int position, MultiItemEntity data) {
        // Only the value 1 is handled: the item is cast to AnchorRaceBean and its id is passed on
        // as schedule_id.
        switch (position){
            case 1:
                AnchorRaceBean bean = (AnchorRaceBean) data;
                Intent intent = new Intent(this,AnchorInfoActivity.class);
                intent.putExtra("schedule_id",bean.getId());
                startActivity(intent);


                break;
        }
    }
}
