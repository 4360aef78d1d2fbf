/*
 * Shows an institution's news as a paged list with pull-to-refresh, and a tap opens the article in
 * a web screen. loadData installs a load-more listener that calls loadData again, then requests
 * page nextPage for the id held by NewTyjgActivity. On success page 0 replaces the rows and later
 * pages are appended. nextPage then takes the server's next_page, and a value of 0 ends paging.
 * onRefresh resets nextPage to 0 before reloading.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.SimpleTextAdapter;
import com.pelranex.dongbao.adapter.TyjgNewsAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.bean.TyjgMainBean;
import com.pelranex.dongbao.bean.responseBean.TyjgMainResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

public class TyjgMainFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener
    ,View.OnClickListener{

    private RecyclerView recyclerView;
    private SimpleTextAdapter newsAdapter;
    private TyjgNewsAdapter mainAdapter;
    private LinearLayout newsLayout;
    private SwipeRefreshLayout refreshLayout;
    private long firstGetTime = System.currentTimeMillis();
    private int nextPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_main;
    }

    /**
     * Only the simple text adapter is made here; the news adapter needs a context and is created
     * in initView.
     */
    public TyjgMainFragment() {
        super();
        newsAdapter = new SimpleTextAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        newsLayout = (LinearLayout)rootView.findViewById(R.id.ttxw_layout);
        newsLayout.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail URL is built from the tapped item's id and opened in UrlWebActivity
                // as a news page.
                ActivityNavigator.startUrlWeb(ApiConfig.newsDetailUrl(((TyjgMainBean) adapter.getItem(position)).getId()),UrlWebActivity.TYPE_NEWS,activity);
            }
        });
        // loadData and onRefresh use mainAdapter, so initView must run before them.
        mainAdapter = new TyjgNewsAdapter(getContext());
        recyclerView.setAdapter(mainAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A new listener is installed on every load; it calls loadData again, which asks for
        // nextPage.
        BaseQuickAdapter.RequestLoadMoreListener mOnLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };
        NormalCallbackImp callback = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object var) {
                onDataLoaded((TyjgMainResponse) var);
            }
            public void onDataLoaded(TyjgMainResponse var) {
                super.onApiLoadSuccess(var);
                refreshLayout.setRefreshing(false);
                // Trace: onRefresh sets 0, and a reply with next_page 2 replaces the rows. The
                // next scroll asks for page 2 and appends, and a reply with next_page 0 calls
                // loadMoreEnd.
                if (nextPage == 0) mainAdapter.setNewData(var.news_list);
                else mainAdapter.addData(var.news_list);
                nextPage = var.next_page;
                if (var.next_page == 0) mainAdapter.loadMoreEnd(false);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // Errors re-enable load-more, stop the spinner and mark the load-more as failed.
                mainAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                mainAdapter.loadMoreComplete();
                mainAdapter.loadMoreFail();
            }
        };
        mainAdapter.setOnLoadMoreListener(mOnLoadMoreListener);
        // The request carries nextPage, so the page asked for depends on the last successful
        // response.
        ApiInstitutionServer.INSTANCE.getInstitutionMainData(((NewTyjgActivity)getActivity()).mInstitutionId,nextPage,callback);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh() {
        nextPage = 0;
        mainAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }



}
