/*
 * Lists circles for the current user in pages with pull-to-refresh and load-more, and sends follow
 * or unfollow requests for a tapped circle. Every network call goes through requestData, which
 * reads requestType to choose between the list request and the follow request. A single
 * NormalCallbackImp serves both calls. List results go through onListLoaded. A follow result goes
 * to onApiLoadSuccessResponseAll, which reports to the adapter's FollowResultCallback and then
 * requests the list again. nextPage and firstGetTime carry paging state from one list response to
 * the next request.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.FollowResultCallback;
import com.pelranex.dongbao.adapter.TeamFollowAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.NewTyqQzZdqBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqQzZdqResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyqQzZdqFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, TeamFollowAdapter.FollowListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeamFollowAdapter adapter;
    /**
     * Sent as the "p" parameter. When it is 0 the next list response replaces the adapter's items
     * instead of appending to them. onRefresh resets it and each list response sets it from
     * next_page.
     */
    private int nextPage = 0;
    /**
     * Sent as first_get_time with every list request. It starts at the fragment's creation time in
     * milliseconds and is then replaced by the server's first_get_time from each list response.
     */
    private long firstGetTime = System.currentTimeMillis();

    /**
     * Set by each onCareClick. Only the callback from the most recent tap receives the result of a
     * follow request.
     */
    private FollowResultCallback careTipView;
    /**
     * 0 loads the list, 1 sends a follow or unfollow for circleId; it is reset to 0 once the
     * follow request is sent.
     */
    private int requestType = 0;//默认为请求列表
    /**
     * Circle id sent as circle_id by the follow request; onCareClick overwrites it on each tap.
     */
    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyq_qz_zdq;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        adapter = new TeamFollowAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 0 every time the fragment resumes, not only on a pull
        // gesture.
        onRefresh();
    }

    protected void requestData() {
        // The type is copied so the callback still knows which request it answers after
        // requestType has been reset to 0.
        final int type = requestType;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more calls requestData again, so it requests the page held in nextPage as
                // long as requestType is 0.
                requestData();
            }
        };

        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object obj) {
                NewTyqQzZdqResponse data = (NewTyqQzZdqResponse) obj;
                onListLoaded(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void onListLoaded(NewTyqQzZdqResponse data) {
                super.onApiLoadSuccess(data);
                // An empty page ends load-more through onApiLoadNoData, but the code below still
                // runs and updates the paging state.
                if (data.list.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = data.first_get_time;
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // The check must come before nextPage is overwritten. A refresh (nextPage 0)
                // replaces the rows, and any later page is appended.
                if (nextPage == 0) {
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                // Example: the first request sends p=0 and the response has next_page=2, so the
                // rows are replaced and the next load-more sends p=2. A response with next_page=0
                // then ends load-more.
                nextPage = data.next_page;
                if (data.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Marks the load-more footer as failed, so the user can retry the same page.
                // nextPage is not changed.
                adapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                // Removing the listener stops further load-more calls. The next list request (type
                // 0) sets the listener again.
                adapter.setOnLoadMoreListener(null);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel bean) {
                super.onApiLoadSuccessResponseAll(bean);
                // Only a follow request reaches this branch. The server message decides whether
                // the callback is told about a follow, an unfollow, or whether the message is
                // shown as a toast instead.
                if(type==1){
                    if ("取消关注成功".equals(bean.getData().getMsg())){
                        careTipView.onResult("取消关注成功");
                    }else if ("关注成功".equals(bean.getData().getMsg())){
                        careTipView.onResult("关注成功");
                    }else{
                        ToastUtils.show(getContext(),bean.getData().getMsg());
                    }
                    requestType = 0;
                    // Requests the list again after a follow change. This uses the current
                    // nextPage, because it is not reset here.
                    requestData();
                }
            }
        };


        if(type == 0) {
            // Sets the load-more listener again on every list request, because onApiLoadNoData may
            // have removed it.
            adapter.setOnLoadMoreListener(loadMoreListener);

            HashMap<String, String> params = new HashMap<>();
            params.put("uid", UserPreferences.instance.getUserId());
            params.put("type", "2");
            params.put("p", nextPage + "");
            params.put("first_get_time", firstGetTime + "");

            ApiNewTyqServer.INSTANCE.getZDCircleList(params, normalCallbackImp);
        }else if (type == 1){
            // requestType is reset before sending, so any requestData that starts while the follow
            // request is pending fetches the list.
            requestType = 0;
            HashMap<String,String> params = new HashMap<>();
            params.put("uid",UserPreferences.instance.getUserId());
            params.put("circle_id",circleId);
            ApiNewTyqServer.INSTANCE.careCircle(params,normalCallbackImp);
        }
    }

    @Override
    public void onRefresh() {
        nextPage = 0;
        // Load-more is turned off while page 0 is loading. onListLoaded and onApiLoadError turn it
        // back on.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        requestData();
    }

    @Override
    public void onCareClick(NewTyqQzZdqBean newTyqQzZdqBean, FollowResultCallback callback) {
        careTipView = callback;//取消或者关注成功与否的回调
        requestType = 1;//关注请求
        circleId = newTyqQzZdqBean.getId();//关注需要的圈子id
        requestData();//请求
    }
}
