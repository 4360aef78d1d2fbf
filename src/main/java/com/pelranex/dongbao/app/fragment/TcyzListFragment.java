/*
 * Keeps the current filters (category, type, date, keyword) and a page number in fields, and every
 * load sends them all to getBattleList. onRefresh resets the page to 0 and reloads, while the
 * adapter's load-more callback fetches the next page with the same filters. The parent
 * NewHomeFragment drives the filters through its menu: left and centre open list pickers whose
 * choice lands in onItemClick, and right opens a date picker. Each choice updates the parent's
 * menu label and refreshes the list.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TcyzListAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.TcyzListBean;
import com.pelranex.dongbao.bean.responseBean.TcyzListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiBattleServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.DatePickerHelper;
import com.pelranex.dongbao.util.ListPopupManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 同城约战: paged battle list of the home pager; 类别/性质/时间 filter it, a tap opens the battle.
 */
public class TcyzListFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        NewHomeFragment.MenuActionListener, NewHomeFragment.FilterListener, ListPopupManager.OnItemClickListener2,
        DatePickerDialog.OnDateSetListener {

    /**
     * Order matters because onItemClick maps the index to the type parameter: 全部 sends an empty
     * type, 个人战 sends 0 and 团体战 sends 1.
     */
    private static final List<String> TYPES = Arrays.asList("全部", "个人战", "团体战");

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TcyzListAdapter adapter = new TcyzListAdapter();
    /**
     * Taken once when the fragment is created and sent unchanged with every page request,
     * refreshes included.
     */
    private long firstGetTime = System.currentTimeMillis();
    /**
     * The page to request next; 0 means the first page, and after each success it holds the
     * server's next_page.
     */
    private int page = 0;
    /**
     * Category "0" is sent until a category is picked.
     */
    private String cateId = "0";
    private String type = "";//性质 0个人战 1团体战
    private String date = "";
    private String keyword = "";
    /**
     * 0 类别弹窗，1 性质弹窗
     */
    private int pickerMode = 0;
    /**
     * Lets onResume skip its reload the first time; only later resumes refresh.
     */
    private boolean firstResume = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tcyz_list;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the page stored by the previous success, so it fetches the following page.
                loadBattles();
            }
        }, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View view, int position) {
                ActivityNavigator.startRaceFightWith(activity, (TcyzListBean) adapter.getItem(position));
            }
        });
        // Registered under this class's simple name, so the parent can route menu actions and
        // keyword filters to this fragment.
        if (getParentFragment() instanceof NewHomeFragment) {
            ((NewHomeFragment) getParentFragment()).registerFilterListener(TcyzListFragment.class.getSimpleName(), this);
            ((NewHomeFragment) getParentFragment()).registerMenuHandler(TcyzListFragment.class.getSimpleName(), this);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 发布约战返回后刷新
        if (!firstResume) {
            onRefresh();
        }
        firstResume = false;
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Load more is disabled while the first page is fetched, so scrolling cannot request a
        // later page at the same time; every callback below re-enables it.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadBattles();
    }

    private void loadBattles() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cate_id", cateId);
        param.put("type", type);
        param.put("time", date);
        param.put("keyword", keyword);
        param.put("address", UserPreferences.INSTANCE.getAddress());
        // first_get_time and p are sent as decimal strings.
        param.put("first_get_time", "" + firstGetTime);
        param.put("p", "" + page);
        ApiBattleServer.INSTANCE.getBattleList(param, new NormalCallbackImp<TcyzListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TcyzListResponse response) {
                refreshLayout.setRefreshing(false);
                // The empty view is set only once a response has arrived, so it does not show
                // during the first load.
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                List<TcyzListBean> list = response.getList() == null ? new ArrayList<TcyzListBean>() : response.getList();
                // page still holds the requested page here: 0 replaces the list, any other value
                // appends to it.
                if (page == 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                page = response.getNext_page();
                // A next_page of 0 ends paging. Example: requesting page 0 returns next_page 1, so
                // page becomes 1 and load more asks for it; if that reply returns next_page 0,
                // load more ends until the next refresh starts again from 0.
                if (page == 0) adapter.loadMoreEnd(false);
            }

            @Override
            public void onApiLoadError(String msg) {
                refreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // Failure leaves page unchanged, so retrying load more asks for the same page
                // again.
                adapter.loadMoreFail();
            }

            @Override
            public void onNetError() {
                refreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLeftAction(View clickView, View anchorView) {
        // pickerMode records which filter the shared popup belongs to, since onItemClick serves
        // both pickers.
        pickerMode = 0;
        List<String> list = new ArrayList<>();
        // The category options are the SportType labels in declaration order; onItemClick maps the
        // chosen label back to its code.
        for (SportType t : SportType.values()) {
            list.add(t.label);
        }
        showPicker(list, clickView, anchorView);
    }

    @Override
    public void onCenterAction(View clickView, View anchorView) {
        pickerMode = 1;
        showPicker(TYPES, clickView, anchorView);
    }

    @Override
    public void onRightAction(View clickView, View anchorView) {
        // The helper is a shared instance, so this fragment sets itself as listener again before
        // each show.
        DatePickerHelper.getInstance().setOnDateSetListener(this);
        DatePickerHelper.getInstance().show(getContext());
    }

    private void showPicker(List<String> items, View clickView, View anchorView) {
        ListPopupManager p = new ListPopupManager.Builder(getActivity())
                .layoutManager(new LinearLayoutManager(getActivity()))
                .items(items)
                .listener(this)
                .anchor(anchorView)
                .build();
        // The popup drops down from the clicked view.
        ListPopupManager.getInstance().show(p).showAsDropDown(clickView);
    }

    @Override
    public void onItemClick(String data) {
        if (pickerMode == 0) {
            // cateId becomes whatever code SportType.getCodeByName returns for the chosen label.
            cateId = SportType.getCodeByName(data);
            ((NewHomeFragment) getParentFragment()).setLeftText(data);
        } else {
            // indexOf returns -1 for an unknown label, which gives an empty type just like 全部.
            int index = TYPES.indexOf(data);
            type = index <= 0 ? "" : (index - 1) + "";
            ((NewHomeFragment) getParentFragment()).setCenterText(data);
        }
        onRefresh();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and no part is zero-padded; month index 2 and
        // day 5 give "year-3-5".
        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        ((NewHomeFragment) getParentFragment()).setRightText(date);
        onRefresh();
    }

    @Override
    public void onFilterSelected(String keyword) {
        // The keyword is only stored; it takes effect on the next load, for example when the
        // parent calls refresh().
        this.keyword = keyword;
    }

    @Override
    public void refresh() {
        onRefresh();
    }
}
