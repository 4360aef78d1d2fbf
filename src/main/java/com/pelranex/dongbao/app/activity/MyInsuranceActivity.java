/*
 * Shows the user's insurance orders in a swipe-to-refresh RecyclerView, with pages loaded through
 * BaseQuickAdapter's load-more. loadData requests page pageIndex. A successful result replaces the
 * rows when pageIndex is 0 and appends them otherwise, then moves pageIndex to the server's
 * next_page. Further load-more is enabled only while a page brings at least 10 rows. onRefresh
 * cancels any request still running and starts again from page 0. Tapping a row opens its details,
 * and the pay button opens the payment URL in InsuranceWebActivity.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MyInsuranceAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MyInsuranceBean;
import com.pelranex.dongbao.bean.responseBean.MyInsuranceResponse;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiInsuranceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * [类描述] : 我的保险
 */
public class MyInsuranceActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyInsuranceAdapter insuranceAdapter;
    /**
     * Value sent as "p": 0 means the first page and makes the result replace the list. After each
     * success it holds the server's next_page.
     */
    private int pageIndex = 0;
    /**
     * Holds the subscription of the latest request so onRefresh can cancel it before reloading.
     */
    private Disposable loadDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_insurance;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("我的保险");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        OwnLinearLayoutManager manager = new OwnLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        insuranceAdapter = new MyInsuranceAdapter(this);
        insuranceAdapter.setOnItemClickListener(this);
        // Attaches the adapter to the list; the load-more listener registered later is tied to
        // this same RecyclerView.
        insuranceAdapter.bindToRecyclerView(recyclerView);
        insuranceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyInsuranceBean item = (MyInsuranceBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.pay:
                        Intent intent = new Intent(MyInsuranceActivity.this, InsuranceWebActivity.class);
                        // The web screen's title reads "range(product name)", and its page is the
                        // order's payment URL.
                        intent.putExtra("title", item.getInsurance_range() + "(" + item.getProduct_name() + ")");
                        intent.putExtra("url", item.getPaymenturl());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The refresh spinner shows for every load, including load-more pages, and both callbacks
        // turn it off.
        refreshLayout.setRefreshing(true);
        NormalCallbackImp<MyInsuranceResponse> callback = new NormalCallbackImp<MyInsuranceResponse>() {
            @Override
            public void onApiLoadSuccess(MyInsuranceResponse response) {
                onInsuranceLoaded(response);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Kept for cancellation on refresh, and also registered with the activity.
                loadDisposable = disposable;
                MyInsuranceActivity.this.addDisposable(disposable);
            }

            public void onInsuranceLoaded(MyInsuranceResponse response) {
                super.onApiLoadSuccess(response);
                refreshLayout.setRefreshing(false);
                insuranceAdapter.loadMoreComplete();

                // Page 0 replaces whatever is shown, so a refresh doesn't leave old rows in place;
                // later pages are appended.
                if (pageIndex == 0)
                    insuranceAdapter.setNewData(response.getList());
                else
                    insuranceAdapter.addData(response.getList());
                // This layout shows whenever the adapter holds no rows.
                insuranceAdapter.setEmptyView(R.layout.view_empty);

                pageIndex = response.getNext_page();

                // Fewer than 10 rows is taken as the last page: 7 rows turn load-more off, while
                // 10 rows register a listener that calls loadData again with the updated
                // pageIndex.
                if (response.getList().size() < 10)
                    insuranceAdapter.setEnableLoadMore(false);
                else
                    insuranceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            MyInsuranceActivity.this.loadData();
                        }
                    }, recyclerView);
            }

            @Override
            public void onApiLoadError(String info) {
                super.onApiLoadError(info);
                refreshLayout.setRefreshing(false);
                // Marking load-more as failed lets the user try that page again.
                insuranceAdapter.loadMoreFail();
                ToastUtil.show(info);
            }
        };

        HashMap<String, String> map = new HashMap<>();
        map.put("p", pageIndex + "");
        ApiInsuranceServer.INSTANCE.getInsuranceOrderList(map, callback);
    }

    @Override
    public void onRefresh() {
        // Load-more is stopped and the old request disposed before the reset, so a late page
        // result can't be added to the refreshed list.
        insuranceAdapter.setEnableLoadMore(false);
        insuranceAdapter.loadMoreComplete();
        if (loadDisposable != null && !loadDisposable.isDisposed())
            loadDisposable.dispose();
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, MyInsuranceDetailActivity.class);
        Bundle bundle = new Bundle();
        // The row bean is cast to Serializable for the bundle, so MyInsuranceBean must implement
        // it or the cast throws.
        bundle.putSerializable("data", (Serializable) adapter.getItem(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
