/*
 * Shows the user's circle dz messages as a paged list with pull-to-refresh and load-more. loadData
 * sends the current page and firstGetTime. Its success callback saves the returned first_get_time
 * and next_page, and it replaces the list when page is 0 or appends when it is higher. onRefresh
 * sets page back to 0 and reloads, and the adapter's load-more listener calls loadData for each
 * later page.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.NewTyqMessageDzAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.responseBean.NewTyqMessageDzResponse;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyqMessageDzActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewTyqMessageDzAdapter dzAdapter;

    /**
     * Page to ask for next. 0 means the first page, and a next_page of 0 returned by the server
     * ends paging.
     */
    private int page = 0;
    /**
     * Taken from each response and sent with the following request.
     */
    private long firstGetTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyq_message_dz;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "点赞";
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = findViewById(R.id.own_swiprefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        OwnLinearLayoutManager layoutManager = new OwnLinearLayoutManager(this);
        layoutManager.setOrientation(OwnLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        dzAdapter = new NewTyqMessageDzAdapter(this);
        recyclerView.setAdapter(dzAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshLayout.setRefreshing(true);
        BaseQuickAdapter.RequestLoadMoreListener onRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Re-enters loadData with page already set by the previous response.
                NewTyqMessageDzActivity.this.loadData();
            }
        };
        NormalCallbackImp<NewTyqMessageDzResponse> callbackImp = new NormalCallbackImp<NewTyqMessageDzResponse>() {
            @Override
            public void onApiLoadSuccess(NewTyqMessageDzResponse data) {
                super.onApiLoadSuccess(data);
                // An empty page marks the end and removes the load-more listener, and the list
                // update below still runs, so an empty first page shows an empty list.
                if (data.list.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = data.first_get_time;
                refreshLayout.setRefreshing(false);
                dzAdapter.loadMoreComplete();
                dzAdapter.setEnableLoadMore(true);
                // The check uses the page just requested, because page is replaced with next_page
                // only after the data is placed. For example, page 2 appends, then next_page 0
                // stops further loads.
                if (page == 0) {
                    dzAdapter.setNewData(data.list);
                } else {
                    dzAdapter.addData(data.list);
                }
                page = data.next_page;
                if (data.next_page == 0) {
                    dzAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // Errors stop the spinner and flag load-more as failed, and page is kept, so
                // retrying fetches the same page.
                dzAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                dzAdapter.loadMoreComplete();
                dzAdapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                dzAdapter.loadMoreEnd(false);
                dzAdapter.setOnLoadMoreListener(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqMessageDzActivity.this.addDisposable(d);
            }
        };
        // Attaching the listener on each call brings load-more back after onApiLoadNoData cleared
        // it.
        dzAdapter.setOnLoadMoreListener(onRequestLoadMoreListener);
        HashMap<String, String> otherParamsMap = new HashMap<>();
        otherParamsMap.put("p", page + "");
        otherParamsMap.put("first_get_time", firstGetTime + "");
        ApiOtherActivityServer.INSTANCE.getMyCircleSupportList(otherParamsMap, callbackImp);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Load-more is off during the refresh until a callback enables it again.
        dzAdapter.setEnableLoadMore(false);
        loadData();
    }
}
