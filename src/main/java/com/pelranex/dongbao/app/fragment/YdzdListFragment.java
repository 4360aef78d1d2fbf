/*
 * Shows a paged list of teams that the parent NewHomeFragment's header can filter by sport
 * category, sort by a statistic, or search by keyword. Every load goes through loadTeams. It sends
 * the current category, keyword, sort key, page and server-supplied first_get_time, then either
 * replaces the list on page 0 or appends, and stores the next page for load-more. onRefresh
 * restarts from page 0 and, unless a picker choice is active, resets sort and category to their
 * defaults. keepKeyword and parentSyncEnabled decide which filters survive a refresh, and tapping
 * a row opens that team's info screen.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamListAdapter3;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.responseBean.TeamListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.enums.TeamStatType;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ListPopupManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 队伍列表页
 */
public class YdzdListFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewHomeFragment.MenuActionListener, NewHomeFragment.FilterListener, ListPopupManager.OnItemClickListener2 {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced by the server's value after each successful load and sent back with every request.
     */
    private long firstGetTime = System.currentTimeMillis();
    /**
     * Page to request next; 0 means the first page, and after a load it holds the server's
     * next_page.
     */
    private int page = 0;
    private String tempText = "";
    private String address = "";
    public String keyword = "";// 关键词
    private String lastKeyword = "";
    /**
     * Set when a keyword arrives from search, so the next onRefresh keeps it; cleared again after
     * a successful load.
     */
    private boolean keepKeyword = false;  //是否保留关键字

    private String sortKey = "id";//排序字段
    private boolean firstResume = true;
    private String cateId = "";//类型
    /**
     * Which header picker is open: 0 category, 1 sort; any other value makes onItemClick change no
     * filter but still refresh.
     */
    private int pickerMode = 2;

    /**
     * While true, onRefresh resets sort and category to their defaults and the parent's header
     * labels; a picker choice turns it off so the chosen filter survives the refresh it triggers.
     */
    private boolean parentSyncEnabled = true;//是否同步父Fragment的状态
    private TeamListAdapter3 teamAdapter = new TeamListAdapter3();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_recycler;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only when isPrepared is set, so becoming visible alone does not trigger a load.
        if (isPrepared) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume so the first load comes from onVisible; later resumes reload
        // from page 0.
        if (!firstResume) {
            resetAndLoad();
        }
        firstResume = false;
    }

    /**
     * Unlike onRefresh, this keeps the keyword, sort and category and only restarts paging from
     * page 0.
     */
    private void resetAndLoad() {
        page = 0;
        teamAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadTeams();
    }

    @Override
    public void onRefresh() {
        // Example: a search sets keyword "abc" with keepKeyword true, so this refresh keeps it; a
        // plain swipe after a successful load finds keepKeyword false and clears it.
        if (!keepKeyword) keyword = "";
        if (parentSyncEnabled) {
            // Header labels are rewritten only when the value actually changes back to the
            // default.
            if (!"id".equals(sortKey)) {
                sortKey = "id";
                ((NewHomeFragment) getParentFragment()).setCenterText("排序");
            }
            if (!"0".equals(cateId)) {
                cateId = "0";
                ((NewHomeFragment) getParentFragment()).setLeftText("类别");
            }
        }
        page = 0;
        // Load-more stays off until the first page arrives, so a scroll cannot request an old page
        // during a reload.
        teamAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadTeams();
    }


    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(teamAdapter);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(mActivity));
        // The clicked position indexes the adapter's current data, which is cast to MTeamBean for
        // the info screen.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityNavigator.startTeamInfo((MTeamBean) teamAdapter.getItem(position), YdzdListFragment.this.mActivity);
            }
        });

        // Registration is keyed by this class's simple name and happens only under a
        // NewHomeFragment parent; onRefresh and onItemClick also cast the parent, so they assume
        // this host.
        if (getParentFragment() instanceof NewHomeFragment) {
            ((NewHomeFragment) getParentFragment()).registerFilterListener(YdzdListFragment.class.getSimpleName(), this);
            ((NewHomeFragment) getParentFragment()).registerMenuHandler(YdzdListFragment.class.getSimpleName(), this);
        }
    }

    protected void loadTeams() {
        // The listener calls loadTeams again, which sends whatever page the last success stored.
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTeams();
            }
        };
        NormalCallbackImp c = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showTeams((TeamListResponse) response);
            }

            public void showTeams(TeamListResponse response) {
                // The server's first_get_time replaces the local one and is sent with later page
                // requests.
                firstGetTime = response.getFirst_get_time();
                refreshLayout.setRefreshing(false);
                teamAdapter.loadMoreComplete();
                teamAdapter.setEnableLoadMore(true);
                // Example: a first load with page 0 and next_page 2 replaces the list and stores
                // 2; scrolling then sends p=2 and appends; a response with next_page 0 stores 0
                // and ends load-more.
                if (page == 0) {
                    teamAdapter.setNewData(response.getList());
                } else {
                    teamAdapter.addData(response.getList());
                }
                page = response.getNext_page();
                // loadMoreEnd stops further load-more requests, and page is already 0, so the next
                // load starts over.
                if (response.getNext_page() == 0) teamAdapter.loadMoreEnd(false);
                // A kept keyword applies to one successful load only.
                keepKeyword = false;
            }

            @Override
            public void onApiLoadError(String data) {
                showLoadFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                showLoadFailed();
            }
        };
        teamAdapter.setOnLoadMoreListener(loadMoreListener);
        HashMap<String, String> param = new HashMap<>();
        param.put("cate_id", cateId);
        param.put("keyword", keyword);
        param.put("first_get_time", "" + firstGetTime);
        param.put("p", "" + page);
        param.put("sort", sortKey);
        ApiTeamServer.INSTANCE.getTeams(param, c);
    }

    /**
     * Marks the load-more attempt failed while leaving page unchanged, so the next load-more
     * request asks for the same page again.
     */
    private void showLoadFailed() {
        teamAdapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        teamAdapter.loadMoreComplete();
        teamAdapter.loadMoreFail();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {

        }
        address = UserPreferences.INSTANCE.getAddress();
        page = 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 with action "refresh" reloads under the current filter rules; result 1 with a
        // non-empty "k" extra makes that extra the search keyword.
        if (resultCode == 0) {
            if (data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
                onRefresh();
            }
        } else if (resultCode == 1 && data != null && !data.getStringExtra("k").equals("")) {
            keyword = data.getStringExtra("k");
            // keepKeyword stops the following onRefresh from clearing the keyword just set.
            keepKeyword = true;
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //Header
    @Override
    public void onLeftAction(View v, View relativeView) {
        // Category picker; the list shows every SportType label in declaration order.
        pickerMode = 0;//点击左侧
        List list = new ArrayList<>();
        if (list.size() == 0) {
            for (int i = 0; i < SportType.count(); i++) {
                list.add(SportType.values()[i].label);
            }
        }
        ListPopupManager p = new ListPopupManager.Builder(getActivity())
                .layoutManager(new LinearLayoutManager(getActivity()))
                .items(list)
                .listener(this)
                .anchor(relativeView)
                .build();
        ListPopupManager.getInstance().show(p)
                .showAsDropDown(v);
        // Reloads at once with the current filters; a choice made in the popup reloads again
        // through onItemClick.
        onRefresh();//重新加载数据
    }

    @Override
    public void onCenterAction(View v, View relativeView) {
        // Sort picker, listing the label for each TeamStatType key.
        pickerMode = 1;
        List list = new ArrayList<>();
        if (list.size() == 0) {
            for (int i = 0; i < TeamStatType.count(); i++) {
                list.add(TeamStatType.getLabelByKey(TeamStatType.values()[i].key + ""));
            }
        }
        ListPopupManager p = new ListPopupManager.Builder(getActivity())
                .layoutManager(new LinearLayoutManager(getActivity()))
                .items(list)
                .listener(this)
                .anchor((View) null)
                .build();
        ListPopupManager.getInstance().show(p)
                .showAsDropDown(v);
        onRefresh();
    }

    @Override
    public void onRightAction(View v, View relativeView) {
        // Turning sync back on makes this onRefresh reset sort and category to "id" and "0" and
        // restore the default header labels.
        parentSyncEnabled = true;
        onRefresh();
    }

    // 重新加载数据
    @Override
    public void refresh() {
        onRefresh();
    }

    // 设置搜索关键词
    @Override
    public void onFilterSelected(String keyword) {
        // Only stores the keyword; the list is not reloaded until the next refresh, which keeps it
        // because keepKeyword is set.
        this.keyword = keyword;
        keepKeyword = true;
    }


    //筛选 返回Item
    @Override
    public void onItemClick(String data) {
        switch (pickerMode) {
            case 0:
                // The tapped label is mapped back to its code and sent as cate_id on the next
                // load.
                cateId = SportType.getCodeByName(data);
                ((NewHomeFragment) getParentFragment()).setLeftText(data);
                break;
            case 1:
                sortKey = TeamStatType.getKeyByLabel(data);
                ((NewHomeFragment) getParentFragment()).setCenterText(data);
                break;
            default:
                break;
        }
        // Example: choosing a sport sets cateId and turns sync off, so this refresh keeps that
        // category instead of resetting it to "0"; a sort choice is kept the same way.
        parentSyncEnabled = false;
        refresh();
    }
}
