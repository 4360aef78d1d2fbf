/*
 * Lists the events of the institution whose id is held by the hosting NewTyjgActivity. loadData
 * sends that id and hands the response's data list to the adapter. Pull-to-refresh resets nextPage
 * and the load-more state, then calls loadData. Nothing in this file changes nextPage from 0, so
 * each successful load replaces the list.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgEventAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.bean.TyjgEventBean;
import com.pelranex.dongbao.bean.responseBean.TyjgEventResponse;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TyjgEventFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private long firstGetTime = System.currentTimeMillis();
    private int nextPage = 0;

    private TyjgEventAdapter eventAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_event;
    }

    /**
     * The adapter is made in the constructor, so it exists before initView attaches it.
     */
    public TyjgEventFragment() {
        super();
        eventAdapter = new TyjgEventAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        // initView must run before any load, because the callback uses refreshLayout.
        recyclerView.setAdapter(eventAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object var) {
                onDataLoaded(((TyjgEventResponse) var).data);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
            public void onDataLoaded(List<TyjgEventBean> var) {
                super.onApiLoadSuccess(var);
                refreshLayout.setRefreshing(false);
                // With nextPage at 0, this takes the setNewData branch.
                if (nextPage == 0) eventAdapter.setNewData(var);
                else eventAdapter.addData(var);
            }
            @Override
            public void onApiLoadError(String msg) {
                // On error it re-enables load-more, stops the spinner and marks the load-more as
                // failed.
                super.onApiLoadError(msg);
                eventAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                eventAdapter.loadMoreComplete();
                eventAdapter.loadMoreFail();
            }
        };
        // The cast requires NewTyjgActivity as host; any other activity causes a
        // ClassCastException.
        ApiInstitutionServer.INSTANCE.getInstitutionEventData(((NewTyjgActivity)getActivity()).mInstitutionId,callback);
    }

    @Override
    public void onRefresh() {
        nextPage = 0;
        eventAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }
}
