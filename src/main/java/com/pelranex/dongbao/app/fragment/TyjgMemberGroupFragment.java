/*
 * Lists an institution's teams with pull-to-refresh and paging, and a tap opens the team's info
 * screen. The institution id is read from the parent TyjgMemberFragment. loadData installs a
 * load-more listener that calls loadData again; its request carries only that id, not nextPage. On
 * success, rows replace the list for page 0 and are appended otherwise, and nextPage takes
 * next_page. An empty list also triggers the no-data path, which shows a toast and removes the
 * load-more listener.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgMemberGroupAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.TyjgMemberGroupBean;
import com.pelranex.dongbao.bean.responseBean.TyjgMemberGroupResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ObjectCopier;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;

public class TyjgMemberGroupFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private long firstGetTime = System.currentTimeMillis();
    private int nextPage = 0;
    private TyjgMemberGroupAdapter groupAdapter;

    /**
     * The adapter exists from construction, so initView can attach it at once.
     */
    public TyjgMemberGroupFragment() {
        super();
        groupAdapter = new TyjgMemberGroupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_member_group;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is copied field by field into a new MTeamBean because the team
                // info screen takes that type. A reflection failure only prints the trace, and the
                // screen still opens with the bean as it stands.
                MTeamBean teamBean = new MTeamBean();
                try {
                    ObjectCopier.copy((TyjgMemberGroupBean) adapter.getItem(position), teamBean);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                ActivityNavigator.startTeamInfo(teamBean,activity);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        BaseQuickAdapter.RequestLoadMoreListener mOnLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };
        NormalCallbackImp callback = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object var) {
                onDataLoaded((TyjgMemberGroupResponse) var);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
            public void onDataLoaded(TyjgMemberGroupResponse var) {
                super.onApiLoadSuccess(var);
                // onApiLoadNoData runs first for an empty list, then the rest still runs and sets
                // or appends that empty list.
                if (var.list.size() == 0) onApiLoadNoData();
                refreshLayout.setRefreshing(false);
                if (nextPage == 0) groupAdapter.setNewData(var.list);
                else groupAdapter.addData(var.list);
                nextPage = var.next_page;
                // A next_page of 0 ends paging; otherwise the next scroll calls loadData again.
                if (var.next_page == 0) groupAdapter.loadMoreEnd(false);
            }
            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                groupAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                groupAdapter.loadMoreComplete();
                groupAdapter.loadMoreFail();
            }
            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                ToastUtils.show(getContext(),"没有更多数据");
                groupAdapter.loadMoreEnd(false);
                groupAdapter.setOnLoadMoreListener(null);
            }
        };
        // The parent must be a TyjgMemberFragment whose institutionId has already been set in its
        // initView.
        ApiInstitutionServer.INSTANCE.getInstitutionTeam(((TyjgMemberFragment)getParentFragment()).institutionId,callback);
    }


    @Override
    public void onRefresh() {
        nextPage = 0;
        groupAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }
}
