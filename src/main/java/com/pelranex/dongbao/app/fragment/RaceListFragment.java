/*
 * Shows a paged, pull-to-refresh list of races in a RecyclerView. Each page comes from
 * ApiRaceServer, and the raceType argument picks which endpoint is called. A parent
 * NewHomeFragment forwards its left, center and right header actions here; they open a
 * sport-category popup, a status popup or a date picker. Each choice updates cateId2, mType or
 * filterDate and the parent's header text, then reloads. A reload sets mIndex to 0, and
 * handleResponse either replaces or appends the items and stores the server's next page, where 0
 * means the last page. The clearkeyword and notClearFilters flags decide whether a reload keeps
 * the keyword and filters, and handleResponse resets both after each loaded page.
 */
package com.pelranex.dongbao.app.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.LoadMoreAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.responseBean.RaceListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.enums.ContestStatus;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.DatePickerHelper;
import com.pelranex.dongbao.util.ListPopupManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RaceListFragment extends MyBaseFragment
        implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, NewHomeFragment.FilterListener, NewHomeFragment.MenuActionListener, ListPopupManager.OnItemClickListener2 {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;


    /**
     * Category id from the "CATE_ID" argument, sent only by the raceType 2 request; it stays null
     * when the argument is absent.
     */
    private String cateId;
    /**
     * Parent race for raceType 2: its name becomes the title and its id goes into the request.
     */
    private MRaceBean raceBean;
    /**
     * Status filter for the raceType 1 and 2 requests. newInstance sets it, it is restored from
     * saved state under "status", onRefresh resets it to 0 and the status popup sets it.
     */
    private int mType;

    /**
     * Replaced by first_get_time from every successful response, so later pages are requested with
     * the server's time.
     */
    private long mTime = System.currentTimeMillis();
    /**
     * Page index for the next request; 0 makes handleResponse replace the list, any other value
     * makes it append.
     */
    private int mIndex = 0;

    /**
     * True only between onFilterSelected and the next loaded page; while it is set, onRefresh
     * keeps the keyword.
     */
    private boolean clearkeyword = false;
    /**
     * While true, onRefresh clears the date, status and category filters; popup and date choices
     * set it false so the next reload keeps them.
     */
    private boolean notClearFilters = true;
    private String userId = "";
    public String keyword = "";
    /**
     * Chooses the endpoint, the title and the click behaviour: 0, 1, 2 or 3; it defaults to 1 when
     * the argument is missing.
     */
    private int raceType = 1;
    /**
     * Sport category code for raceType 1; "0" is the value onRefresh resets it to.
     */
    private String cateId2 = "0";
    /**
     * "" means no date filter; otherwise it holds year-month-day as built in onDateSet.
     */
    private String filterDate = "";
    /**
     * The first onResume does not reload; every later resume calls refreshData, which keeps the
     * keyword and filters.
     */
    private boolean isFirstResume = true;
    /**
     * Both popups share onItemClick, so pickerType records which popup was opened last and which
     * filter the clicked text sets.
     */
    private final int PICKER_TYPE_CATEGORY = 0, PICKER_TYPE_STATUS = 1;
    private int pickerType = PICKER_TYPE_CATEGORY;

    /**
     * mType is set on the field rather than in arguments; onSaveInstanceState is what carries it
     * across recreation.
     */
    public static RaceListFragment newInstance(int type) {
        RaceListFragment instance = new RaceListFragment();
        instance.mType = type;
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A recreated fragment is built without newInstance, so onCreateView reads mType back from
        // this key.
        outState.putInt("status", mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("status");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads only once the base class has set isPrepared.
        if (isPrepared) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            refreshData();
        }
        isFirstResume = false;
    }

    /**
     * Reloads the first page like onRefresh but leaves the keyword and filters untouched.
     */
    private void refreshData() {
        mIndex = 0;
        // Load-more is turned off while the first page is in flight; handleResponse or
        // showLoadError turns it back on.
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        requestRaceList();
    }

    @Override
    public void onRefresh() {
        // A plain pull-to-refresh drops the keyword; it survives only if onFilterSelected ran
        // first.
        if (!clearkeyword) {
            keyword = "";
        }
        // Each filter is reset together with its header label in the parent, and only when that
        // filter is actually set.
        if (notClearFilters) {
            if (!TextUtils.isEmpty(filterDate)) {
                filterDate = "";
                ((NewHomeFragment) getParentFragment()).setRightText("日期");
            }
            if (mType != 0) {
                mType = 0;
                ((NewHomeFragment) getParentFragment()).setCenterText("状态");
            }
            if (!"0".equals(cateId2)) {
                cateId2 = "0";
                ((NewHomeFragment) getParentFragment()).setLeftText("类别");
            }
        }
        mIndex = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        requestRaceList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_recycler;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout.setOnRefreshListener(RaceListFragment.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(activity));
        // For raceType 0 and 1, an item whose is_particular is "1" opens the particular-info
        // screen and any other item opens race info; raceType 2 and 3 always open race info, and
        // other values do nothing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The item is read from the field adapter, which is the same adapter attached in
                // this method.
                MRaceBean bean = adapter.getItem(position);
                switch (raceType) {
                    case 0:
                        if (bean.is_particular().equals("1")) {
                            ActivityNavigator.startRaceParticularInfo(bean, activity);
                        } else {
                            ActivityNavigator.startRaceInfo(bean, activity);
                        }
                        break;
                    case 1:
                        if (bean.is_particular().equals("1")) {
                            ActivityNavigator.startRaceParticularInfo(bean, activity);
                        } else {
                            ActivityNavigator.startRaceInfo(bean, activity);
                        }
                        break;
                    case 2:
                        ActivityNavigator.startRaceInfo(bean, activity);
                        break;
                    case 3:
                        ActivityNavigator.startRaceInfo(bean, activity);
                        break;
                }
            }
        });

        // The same object registers for filter and menu callbacks, keyed by the simple class name,
        // and only when the parent is a NewHomeFragment.
        if (getParentFragment() instanceof NewHomeFragment) {
            ((NewHomeFragment) getParentFragment()).registerFilterListener(RaceListFragment.class.getSimpleName(), this);
            ((NewHomeFragment) getParentFragment()).registerMenuHandler(RaceListFragment.class.getSimpleName(), this);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // raceType falls back to 1 and cateId keeps its current value when the keys are
            // absent.
            raceType = bundle.getInt("RaceType", 1);
            raceBean = (MRaceBean) bundle.getSerializable("ARG_RACE_BEAN");
            cateId = bundle.getString("CATE_ID", cateId);
        }
        userId = UserPreferences.instance.getUserId();
        mIndex = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 reloads only when the action is "refresh". A result code of 1 with a
        // non-empty "k" extra stores it as the keyword, but onRefresh keeps that keyword only if
        // clearkeyword is already true.
        if (resultCode == 0) {
            if (data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
                onRefresh();
            }
        } else if (resultCode == 1) {
            if (data != null && !data.getStringExtra("k").equals("")) {
                keyword = data.getStringExtra("k");
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftAction(View view, View anchor) {
        // pickerType must be set before the popup opens so onItemClick treats the clicked label as
        // a sport category.
        pickerType = PICKER_TYPE_CATEGORY;
        List<String> categories = new ArrayList<>();
        // The list is always empty here, so it is always filled, once for each sport.
        if (categories.size() == 0) {
            // Labels follow SportType enum order; onItemClick maps the clicked label back with
            // SportType.getCodeByName.
            for (int i = 0; i < SportType.count(); i++) {
                categories.add(SportType.values()[i].label);
            }
        }
        ListPopupManager manager = new ListPopupManager.Builder(getActivity())
                .layoutManager(new LinearLayoutManager(getActivity()))
                .items(categories)
                .listener(this)
                .anchor(anchor)
                .build();
        ListPopupManager.getInstance().show(manager).showAsDropDown(view);
    }

    @Override
    public void onCenterAction(View view, View anchor) {
        // Marks the next popup click as a status choice.
        pickerType = PICKER_TYPE_STATUS;
        final List<String> items = new ArrayList<>();
        if (items.size() == 0) {
            // The items are the names of values 0 to count−1, so ContestStatus.getValueByName
            // turns the clicked text back into one of those values.
            for (int i = 0; i < ContestStatus.count(); i++) {
                items.add(ContestStatus.getNameByValue(i));
            }
        }
        ListPopupManager manager = new ListPopupManager.Builder(getActivity())
                .layoutManager(new LinearLayoutManager(getActivity()))
                .items(items)
                .anchor(null)
                .listener(this)
                .build();
        ListPopupManager.getInstance().show(manager).showAsDropDown(view);
    }

    @Override
    public void onRightAction(View view, View anchor) {
        // The helper is a shared instance, so this fragment registers itself as the listener each
        // time before showing it.
        DatePickerHelper.getInstance().setOnDateSetListener(this);
        DatePickerHelper.getInstance().show(getContext());
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onFilterSelected(String keyword) {
        // This only stores the keyword and does not reload; clearkeyword makes the next onRefresh
        // keep it.
        this.keyword = keyword;
        clearkeyword = true;
    }

    @Override
    public void onItemClick(String text) {
        switch (pickerType) {
            case PICKER_TYPE_CATEGORY:
                cateId2 = SportType.getCodeByName(text);
                ((NewHomeFragment) getParentFragment()).setLeftText(text);
                break;
            case PICKER_TYPE_STATUS:
                mType = ContestStatus.getValueByName(text);
                ((NewHomeFragment) getParentFragment()).setCenterText(text);
                break;
        }
        // With this flag false, the following refresh keeps the new choice and every other active
        // filter. handleResponse sets it back to true.
        notClearFilters = false;
        refresh();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence +1, with no zero padding: month index 2, day 5 gives
        // "year-3-5".
        filterDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        ((NewHomeFragment) getParentFragment()).setRightText(filterDate);
        mIndex = 0;
        notClearFilters = false;
        refresh();
    }

    /**
     * The adapter is created with the fragment, so initView can attach it and every request
     * callback can reuse it.
     */
    LoadMoreAdapter adapter = new LoadMoreAdapter();

    /**
     * Requests page mIndex with the current filters. The load-more listener calls this method
     * again after handleResponse has moved mIndex to the next page.
     */
    protected void requestRaceList() {
        refreshLayout.setRefreshing(true);
        BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestRaceList();
            }
        };

        NormalCallbackImp<RaceListResponse> callbackImp = new NormalCallbackImp<RaceListResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccess(RaceListResponse response) {
                refreshLayout.setRefreshing(false);
                // mTime is stored before handleResponse so the next page request uses the server's
                // time.
                mTime = response.getRace_list().getFirst_get_time();
                handleResponse(response);
            }

            @Override
            public void onApiLoadError(String errMsg) {
                // API and network errors both end in showLoadError.
                showLoadError();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                showLoadError();
            }
        };

        // The load-more listener is registered again on every request.
        adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        switch (raceType) {
            case 0:
                // raceType 1 sets no title, and raceType 2 needs raceBean to be non-null.
                setTitleText("专题赛事");
                ApiRaceServer.INSTANCE.getRaceSpecialList(mTime, mIndex, callbackImp);
                break;
            case 1:
                ApiRaceServer.INSTANCE.getRaceList(keyword, mTime, mType, mIndex, cateId2, filterDate, callbackImp);
                break;
            case 2:
                setTitleText(raceBean.getName());
                ApiRaceServer.INSTANCE.getRaceParticularRaceList(cateId, raceBean.getId(), mTime, mType, mIndex, filterDate, callbackImp);
                break;
            case 3:
                if (getTitleBar() != null) {
                    setTitleText(getResources().getString(R.string.my_race));
                }
                ApiRaceServer.INSTANCE.getMyRaceList(mTime, mIndex, callbackImp);

                break;
        }
    }

    /**
     * Keeps the items already shown, stops the spinner and marks the load-more footer as failed so
     * another load-more can be started.
     */
    private void showLoadError() {
        adapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
    }

    /**
     * Trace: a request with mIndex 0 that returns next_page 2 replaces the list and sets mIndex to
     * 2. The next load-more requests page 2 and appends its items. When next_page is 0, the end
     * footer is shown and mIndex returns to 0, so the next request replaces the list again.
     */
    public void handleResponse(RaceListResponse response) {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true);
        if (mIndex == 0) {
            adapter.setNewData(response.getRace_list().getList());
        } else {
            adapter.addData(response.getRace_list().getList());
        }
        mIndex = response.getRace_list().getNext_page();
        if (response.getRace_list().getNext_page() == 0) {//没有更多数据
            // Passing false keeps the end-of-list footer visible instead of hiding it.
            adapter.loadMoreEnd(false);
        }
        // Restores the default so later reloads clear the keyword and filters again.
        clearkeyword = false;
        notClearFilters = true;
    }

}
