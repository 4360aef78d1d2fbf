/*
 * Shows a paged list of circles requested with type 1, with pull-to-refresh, load-more and a
 * follow button on each row. actionType makes loadData send either a list request (0) or a follow
 * toggle for circleId (1), and requestType freezes that choice for the callback, because
 * actionType is reset to 0 before the follow request is sent. After a follow reply, the row's
 * callback receives the matched message, or a toast shows any other message, and the list is
 * loaded again. Each list response sets page from next_page and replaces firstGetTime, and
 * onRefresh starts over from page 0.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.FollowResultCallback;
import com.pelranex.dongbao.adapter.SsqAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.NewTyqQzSsqBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqQzSsqResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyqQzSsqFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, SsqAdapter.SsqCareListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView ;
    /**
     * Sent as p; 0 asks for the first page, and each list response sets it to next_page.
     */
    private int page = 0;
    /**
     * Sent as first_get_time; each list response overwrites it with the server's value.
     */
    private long firstGetTime= System.currentTimeMillis();
    private SsqAdapter adapter ;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyq_qz_ssq;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = rootView.findViewById(R.id.refresh);

        refreshLayout.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        adapter = new SsqAdapter(getContext());
        adapter.setCareListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from the first page.
        onRefresh();
    }

    // 0: load the list, 1: toggle following of circleId
    private int actionType = 0;
    private String circleId;
    protected void loadData() {
        // Holds the mode this call started in; the follow branch below clears actionType before
        // the reply arrives.
        final int requestType = actionType;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                onListLoaded((NewTyqQzSsqResponse) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void onListLoaded(NewTyqQzSsqResponse response) {
                super.onApiLoadSuccess(response);
                // An empty list ends load-more and removes the listener, then the normal steps
                // still run.
                if (response.list.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = response.first_get_time;
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // Page 0 replaces the rows and later pages append; for example next_page 3 from
                // one response makes the next load-more send p=3.
                if (page == 0) {
                    adapter.setNewData(response.list);
                } else {
                    adapter.addData(response.list);
                }
                page = response.next_page;
                // A next_page of 0 means no further pages.
                if (response.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Unlike the follow reply, an error does not touch actionType, which was already
                // cleared before the request was sent.
                adapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                adapter.setOnLoadMoreListener(null);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseModel) {
                super.onApiLoadSuccessResponseAll(responseModel);
                // Acts only on follow replies; the two exact success messages go to the row's
                // callback and anything else is shown as a toast.
                if (requestType == 1) {
                    if ("取消关注成功".equals(responseModel.getData().getMsg())){
                        followCallback.onResult("取消关注成功");
                    }else if ("关注成功".equals(responseModel.getData().getMsg()))
                    {followCallback.onResult("关注成功");
                    }
                    else
                    {
                        ToastUtils.show(getContext(), responseModel.getData().getMsg());
                    }
                    actionType = 0;
                    // Reloads the list after the follow change, using the page value from the last
                    // list response.
                    loadData();
                }
            }

        };
        if (actionType == 0) {
            // Set again on every list load, since an empty page removes it.
            adapter.setOnLoadMoreListener(loadMoreListener);
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("uid", UserPreferences.instance.getId());
            mapParams.put("type", "1");
            mapParams.put("p", "" + page);
            mapParams.put("first_get_time", "" + firstGetTime);
            ApiNewTyqServer.INSTANCE.getSSCircleList(mapParams, normalCallbackImp);
        } else if (actionType == 1) {
            HashMap<String, String> mapParams = new HashMap<>();
            mapParams.put("uid", UserPreferences.instance.getId());
            mapParams.put("circle_id", circleId);
            // Cleared before sending, so the next load-more or refresh asks for the list.
            actionType = 0;
            ApiNewTyqServer.INSTANCE.careCircle(mapParams, normalCallbackImp);
        }
    }

    @Override
    public void onRefresh() {
        // Disables load-more while the first page is fetched; the response or an error enables it
        // again.
        page = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private FollowResultCallback followCallback;
    @Override
    public void onCareClick(NewTyqQzSsqBean bean, FollowResultCallback callback) {
        followCallback = callback;
        actionType = 1;
        circleId = bean.getId();
        loadData();
    }
}
