/*
 * Shows the teams returned by getMyTeams in a pull-to-refresh list; each refresh replaces the
 * whole list, with no paging. onVisible starts a refresh when the base class's needRefresh flag is
 * set, and the swipe gesture calls onRefresh directly. A tap passes the tapped MTeamBean to the
 * team screen.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamListAdapter3;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 我的 > 战队: the teams I belong to (argument TeamType 2); a tap opens the team. Like the other
 * 我的 tabs it loads when shown after the header has asked for a refresh.
 */
public class TeamListFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TeamListAdapter3 adapter = new TeamListAdapter3();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_list;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                // The item comes from the adapter's current data, so it matches the last loaded
                // list.
                ActivityNavigator.startTeamInfo((MTeamBean) adapter.getItem(position), activity);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (needRefresh) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here because onVisible also calls onRefresh without any swipe.
        refreshLayout.setRefreshing(true);
        ApiTeamServer.INSTANCE.getMyTeams(new NormalCallbackImp<ArrayList<MTeamBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(ArrayList<MTeamBean> teams) {
                refreshLayout.setRefreshing(false);
                // The empty view is installed only after a response, so it does not show before
                // the first load finishes.
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                adapter.setNewData(teams);
            }

            @Override
            public void onApiLoadNoData() {
                refreshLayout.setRefreshing(false);
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                // No data clears any teams shown before.
                adapter.setNewData(new ArrayList());
            }

            @Override
            public void onApiLoadError(String msg) {
                refreshLayout.setRefreshing(false);
                // On error the previous teams stay and the message is shown in an error dialog.
                activity.dialogErrorShow(msg, null);
            }
        });
    }
}
