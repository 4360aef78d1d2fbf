/*
 * Shows a team's member list in a four-column grid with pull-to-refresh. initView wires the swipe
 * layout and the grid adapter. loadData asks the server for the team's members using the id held
 * by the host TeamInfoActivity, and the callback merges admins and ordinary members into one list
 * for the adapter. Swiping calls onRefresh, which shows the spinner and repeats the same request;
 * both the success and error paths stop the spinner.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberGridAdapter2;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 队员名单
 */
public class YdzdItemTeamMemberFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MemberGridAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_item_team_member;
    }


    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Four columns per row, so for example eight members fill two rows.
        recyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(), 4));
        adapter = new MemberGridAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp c = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showMembers((InfoBean) response);
            }

            // Admins are added before ordinary members, so they appear first; a null group is
            // skipped, and if both are null the grid is cleared with an empty list.
            public void showMembers(InfoBean response) {
                refreshLayout.setRefreshing(false);

                List teams = new ArrayList<>();
                if (response.member_admin != null) {
                    teams.addAll(response.member_admin);
                }
                if (response.member_normal != null) {
                    teams.addAll(response.member_normal);
                }
                adapter.setNewData(teams);
            }

            @Override
            public void onApiLoadError(String data) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription with the base fragment lets it be disposed together
                // with the fragment's other requests.
                addDisposable(d);
            }
        };
        HashMap<String, String> param = new HashMap<>();
        param.put("model", "member");
        // The cast requires the fragment to be hosted by TeamInfoActivity; any other host throws
        // ClassCastException here.
        param.put("id", ((TeamInfoActivity) getActivity()).getId());
        ApiOtherFragmentServer.INSTANCE.getTeamUrl(param, c);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off before reloading; the request carries no page parameter, so
        // the whole member list comes back in one response.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }
}
