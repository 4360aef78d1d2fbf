/*
 * Shows a paged list of records fetched by getWithdrawList, with pull-to-refresh and load-more.
 * nextPage is both the "p" request parameter and the switch that decides whether a reply replaces
 * or extends the adapter's data. Refreshing resets it to 0, and each reply stores the server's
 * next_page for the following request. A reply of fewer than 10 items ends paging and sets the
 * empty view.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TxjlAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.responseBean.TxjlResponse;
import com.pelranex.dongbao.net.ApiMyWalterServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TxjlActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TxjlAdapter adapter;
    /**
     * 0 marks the first page: a reply to it replaces the data instead of appending.
     */
    private int nextPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txjl;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.txjl);
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        adapter = new TxjlAdapter(this);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onRefresh() {
        // Reset before loadData so the request asks for page 0 and its reply replaces the old
        // list.
        nextPage = 0;
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp imp = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object o) {
                TxjlResponse response = (TxjlResponse) o;
                handleResponse(response);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registered with the activity, which holds the request's disposable.
                TxjlActivity.this.addDisposable(disposable);
            }

            public void handleResponse(TxjlResponse response) {
                super.onApiLoadSuccess(response);
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // nextPage still holds the page just requested, because it is overwritten only
                // below. For example, a refresh requests p=0 and replaces the data, and the
                // server's next_page then drives the next load-more.
                if (nextPage == 0) {
                    adapter.setNewData(response.getList());
                } else {
                    adapter.addData(response.getList());
                }

                // Taken from the server rather than incremented locally, so the server decides
                // which page comes next.
                nextPage = response.getNext_page();

                // A reply of fewer than 10 items is treated as the last page. Load-more is then
                // switched off, and the empty view is set for when the list holds nothing.
                if (response.getList().size() < 10) {
                    adapter.setEnableLoadMore(false);
                    adapter.setEmptyView(R.layout.view_empty);
                } else {
                    // Set again after every full page. Its loadData call reads the nextPage just
                    // stored, so each load-more asks for the following page.
                    BaseQuickAdapter.RequestLoadMoreListener listener = new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            loadData();
                        }

                    };

                    adapter.setOnLoadMoreListener(listener, recyclerView);
                }
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a string in the "p" query parameter.
        params.put("p", "" + nextPage);
        ApiMyWalterServer.getInstance().getWithdrawList(params, imp);
    }
}
