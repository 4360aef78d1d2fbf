/*
 * Lists a team's temporary members page by page, with pull-to-refresh and load-more, and converts
 * a tapped member into a regular member after confirmation. page and firstGetTime are the shared
 * paging state. onRefresh resets page to 0, loadMembers sends it, and each answer replaces page
 * with the server's next page, where 0 means there is none. A successful conversion calls
 * onRefresh, so the list is reloaded from the first page.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamTemporaryMemberAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.TeamTemporaryMemberBean;
import com.pelranex.dongbao.bean.responseBean.TeamTemporaryMemberResponse;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 临时队员 of a team ("team_id", from 成员管理): paged list; a tap turns the member into a regular
 * team member.
 */
public class YZCActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String teamId;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TeamTemporaryMemberAdapter adapter = new TeamTemporaryMemberAdapter();
    /**
     * Captured once when the activity is created and sent unchanged with every page request,
     * refreshes included, so all pages are asked for against the same time value.
     */
    private long firstGetTime = System.currentTimeMillis();
    /**
     * Page 0 means "first page" when sent and "no further page" when read back from the server's
     * answer.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzc;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        teamId = getIntent().getStringExtra("team_id");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("临时队员");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more sends the current page, which the previous answer already set to the
                // server's next page.
                loadMembers();
            }
        }, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                final TeamTemporaryMemberBean member = (TeamTemporaryMemberBean) adapter.getItem(position);
                // member is final so the dialog's button callback can hand the same bean to
                // toTeam.
                dialogWarningShow("确定将" + member.getNickname() + "转为正式队员？", "取消", "确定", new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        toTeam(member);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load goes through onRefresh, so it shows the spinner and starts at page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes the success branch replace the list rather than
        // append to it.
        page = 0;
        refreshLayout.setRefreshing(true);
        loadMembers();
    }

    private void loadMembers() {
        HashMap<String, String> param = new HashMap<>();
        param.put("team_id", teamId);
        param.put("p", "" + page);
        param.put("first_get_time", "" + firstGetTime);
        ApiTeamServer.INSTANCE.getTeamTemporaryMemberList(param, new NormalCallbackImp<TeamTemporaryMemberResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TeamTemporaryMemberResponse response) {
                refreshLayout.setRefreshing(false);
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                // Called on every success so the load-more footer leaves its loading state, even
                // when the answer is a first page.
                adapter.loadMoreComplete();
                // For example, a refresh sends p=0 and replaces the data; an answer with next_page
                // 2 sets page to 2, and the next load-more sends p=2 and appends.
                if (page == 0) {
                    adapter.setNewData(response.getList());
                } else {
                    adapter.addData(response.getList());
                }
                page = response.getNext_page();
                // A next page of 0 stops further load-more requests; passing false keeps the
                // end-of-list footer visible instead of hiding it.
                if (page == 0) adapter.loadMoreEnd(false);
            }

            @Override
            public void onApiLoadError(String msg) {
                refreshLayout.setRefreshing(false);
                // page is not changed on error, so a retry from the load-more footer asks for the
                // same page again.
                adapter.loadMoreFail();
                ToastUtil.show(msg);
            }
        });
    }

    private void toTeam(TeamTemporaryMemberBean member) {
        HashMap<String, String> param = new HashMap<>();
        param.put("team_id", teamId);
        param.put("id", member.getId());
        ApiTeamServer.INSTANCE.temporaryToTeam(param, new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                ToastUtil.show(msg);
                // Restarts paging from page 0 so the whole list reflects the conversion.
                onRefresh();
            }

            @Override
            public void onApiLoadError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
