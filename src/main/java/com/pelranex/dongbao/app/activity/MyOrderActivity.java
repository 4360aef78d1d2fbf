/*
 * Shows the user's orders in a pull-to-refresh list that loads more pages on scroll, and lets an
 * order be paid from its row. loadData asks ApiUserServer for page nextPage. Its callback fills or
 * extends the adapter, stores next_page, and then either turns off load-more when fewer than 10
 * rows came back or registers a listener that calls loadData again. onRefresh restarts from page
 * 0, and onResume refreshes on each return once a first response has arrived. Each callback checks
 * that it still belongs to the latest request before touching the screen.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MyOrderAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MyOrderBean;
import com.pelranex.dongbao.bean.responseBean.MyOrderResponse;
import com.pelranex.dongbao.net.ApiUserServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.PayHelper;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MyOrderActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener
        ,BaseQuickAdapter.OnItemChildClickListener{

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MyOrderAdapter orderAdapter;

    /**
     * Page sent as "p"; while it is 0 a response replaces the list, and otherwise it is appended.
     */
    private int nextPage = 0;

    /**
     * Number of the latest request; responses of earlier requests are ignored.
     */
    private int requestSeq = 0;

    /**
     * Becomes false after the first successful response; until then onResume does not refresh.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        orderAdapter = new MyOrderAdapter();
        orderAdapter.bindToRecyclerView(recyclerView);
        orderAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!firstLoad){
            onRefresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshLayout.setRefreshing(true);
        // For example, two quick refreshes get numbers 1 and 2; when the first one's response
        // arrives, requestSeq is already 2, so it is dropped.
        final int requestNo = ++requestSeq;

        NormalCallbackImp callbackImp = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object bean) {
                handleResponse((MyOrderResponse)bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is passed to the base activity's addDisposable.
                addDisposable(d);
            }

            public void handleResponse(MyOrderResponse response){
                super.onApiLoadSuccess(response);
                if(requestNo != requestSeq){
                    return;
                }
                refreshLayout.setRefreshing(false);
                orderAdapter.loadMoreComplete();

                if(nextPage == 0){
                    orderAdapter.setNewData(response.getList());
                }else{
                    orderAdapter.addData(response.getList());
                }

                // Stored only after the branch above, which has to see the page this response was
                // requested for.
                nextPage = response.getNext_page();


                // For example, 10 rows mean another page may follow, while 7 rows end the list.
                // The empty view appears only if the adapter holds no rows at all.
                if(response.getList().size() < 10){ // 最后一页
                    orderAdapter.setEnableLoadMore(false);
                    if(orderAdapter.getData().size() == 0){
                        orderAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty,null));
                    }
                }else{
                    // Registered again after every full page; each call loads the page stored in
                    // nextPage.
                    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadData();
                        }
                    };
                    orderAdapter.setOnLoadMoreListener(loadMoreListener,recyclerView);
                }

                if(firstLoad){
                    firstLoad = false;
                }
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                // An error from an outdated request leaves the screen alone, like a late success.
                if(requestNo != requestSeq){
                    return;
                }
                refreshLayout.setRefreshing(false);
                orderAdapter.loadMoreComplete();
                ToastUtil.show(errorMsg);
            }
        };

        HashMap<String,String> params = new HashMap<>();
        params.put("p",nextPage+"");

        ApiUserServer.getInstance().getMyFinaceOrderList(params, callbackImp);
    }





    @Override
    public void onRefresh() {
        // Load-more is turned off and any pending load-more is closed first, so no scroll can
        // request a next page while page 0 is reloading.
        nextPage = 0;
        orderAdapter.setEnableLoadMore(false);
        orderAdapter.loadMoreComplete();
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.qwzf:
                // The row's pay_data sign_data is what PayHelper is given to start the payment.
                MyOrderBean myOrderBean = (MyOrderBean)adapter.getItem(position);
                PayHelper payHelper = new PayHelper(this);
                // A successful payment opens the success screen and reloads from page 0, so the order's changed state is shown.
                payHelper.pay(myOrderBean.getPay_data().getSign_data(),new PayHelper.PayCallback(){

                    @Override
                    public void onPaySuccess() {
                        ToastUtil.show("支付完成");
                        startActivity(new Intent(MyOrderActivity.this, PaySuccessActivity.class).putExtra("title", "支付完成"));
                        onRefresh();
                    }

                    @Override
                    public void onPayFailure(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
                break;
        }

    }
}
