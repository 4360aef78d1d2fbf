/*
 * Lists a team's matches in a paged list with pull-to-refresh. loadData requests model "schedule"
 * for the page held in nextPage. The adapter's load-more listener calls loadData again, and
 * onRefresh resets nextPage to 0 first. On success, showSchedule replaces the rows when nextPage
 * is 0 and appends them otherwise, then stores the server's next page number. Tapping a row opens
 * the match item with that row's InfoBean.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MatchInfoAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.responseBean.YdzdItemFourResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 比赛信息
 */
public class YdzdItemFourFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private MatchInfoAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout; // 视图刷新显示


    /**
     * Page number sent as "p". 0 means the first page, and after each success it holds the value
     * from getNext_page for the following request.
     */
    private int nextPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_fragment_item_four;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getActivity()));
        adapter = new MatchInfoAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityNavigator.startSshdItem(getActivity(), (InfoBean) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void loadData() {
        super.loadData();

        // Load-more just reruns loadData, which sends whatever nextPage the last success stored.
        BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };

        NormalCallbackImp<YdzdItemFourResponse> listDataCallback = new NormalCallbackImp<YdzdItemFourResponse>() {
            @Override
            public void onApiLoadSuccess(YdzdItemFourResponse data) {
                showSchedule(data);
            }


            private void showSchedule(YdzdItemFourResponse data) {
                // Both the refresh spinner and the load-more footer are stopped, and load-more is
                // re-enabled before the data is applied.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // At this point nextPage still holds the page that was requested, so 0 means a
                // first load or a refresh and the list is replaced.
                if (nextPage == 0) {
                    adapter.setNewData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }

                nextPage = data.getNext_page();

                // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                // returned calls loadMoreEnd(false), which marks the end of paging.
                if (data.getList().size() < 10) {

                    adapter.loadMoreEnd(false);


                }
            }


            @Override
            public void onApiLoadError(String msg) {
                showLoadFailure();
            }


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        };


        // The listener is set again on every load, tying load-more to this RecyclerView.
        adapter.setOnLoadMoreListener(mRequestLoadMoreListener,recyclerView);
        HashMap<String,String> params = new HashMap<>();
        params.put("model","schedule");
        params.put("id", ((TeamInfoActivity)getActivity()).getId());
        params.put("p", nextPage + "");
        ApiOtherFragmentServer.INSTANCE.getTeamSchedule(params,listDataCallback);



    }

    private void showLoadFailure(){
        adapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        // The failure footer is shown and load-more stays enabled, so the user can trigger the
        // same page again; nextPage is unchanged.
        adapter.loadMoreFail();
    // 完成刷新及加载更多动画
        adapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled while refreshing; showSchedule or showLoadFailure turns it back
        // on.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        nextPage = 0;
        loadData();
    }
}
