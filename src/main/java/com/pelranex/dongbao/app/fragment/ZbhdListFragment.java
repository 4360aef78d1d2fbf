/*
 * Shows a paged, pull-to-refresh list of scheduled matches filtered by search key, category,
 * status and date. The filters come from the parent NewHomeFragment's left, center and right
 * header actions, and each choice writes its label back to that header. Every fetch goes through
 * requestList, which sends the current page and firstGetTime; on success it replaces the rows or
 * appends to them and stores the server's next page. The resetFilters and hasKeyword flags are
 * one-shot: a filter pick or a keyword sets them so the next onRefresh keeps those values, and a
 * successful load clears them again.
 */
package com.pelranex.dongbao.app.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.LiveMatchAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.responseBean.ZbhdListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.enums.MatchStatus;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.DatePickerHelper;
import com.pelranex.dongbao.util.ListPopupManager;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the date, refresh, header-menu, keyword and popup-item callbacks, so the parent
 * fragment, the popup list and the date picker all call back into this one instance and share its
 * filter fields.
 */
public  class ZbhdListFragment extends MyBaseFragment implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, NewHomeFragment.MenuActionListener, NewHomeFragment.FilterListener, ListPopupManager.OnItemClickListener2 {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Sent as the keyword on every request; onRefresh clears it unless hasKeyword is set.
     */
    public String searchKey = "";
    /**
     * Starts at the creation time, is replaced by the server's first_get_time after each
     * successful load, and is sent back with every later request, including page 0 reloads.
     */
    private long firstGetTime = System.currentTimeMillis();
    private long lastRequestTime = 0;
    /**
     * Selects the page to request; 0 makes a successful load replace the list, and any other value
     * makes it append. After a success it holds the server's next_page.
     */
    private int page = 0;
    /**
     * Both are string codes sent as filters. The first onRefresh with resetFilters true sets both
     * to "0" and restores the default header labels, so the category starts at "1" only until that
     * first reset.
     */
    private String categoryId = "1", statusId = "0";
    private String cachedUserId = "";
    private String lastFilter = "";
    private String date = "";  //日期
    /**
     * When true, onRefresh keeps searchKey. onFilterSelected sets it and a successful load clears
     * it.
     */
    private boolean hasKeyword = false;
    private LiveMatchAdapter adapter=new LiveMatchAdapter();
    /**
     * Records which popup was opened last, 0 for category and 1 for status, so onItemClick knows
     * which filter the chosen text sets.
     */
    private int filterType = 0;
    /**
     * When false, onRefresh keeps date, status and category. It is cleared by a popup pick or a
     * date pick, and set back to true after a successful load.
     */
    private boolean resetFilters = true;
    private boolean isFirstResume = true;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_recycler;
    }

    /**
     * The isPrepared guard keeps onRefresh from touching the adapter and the parent header before
     * the base class reports the view ready.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (isPrepared)
            onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume so onVisible alone does the initial fetch; later resumes reload
        // from page 0 keeping the current filters.
        if (!isFirstResume) {
            refreshList();
        }
        isFirstResume = false;
    }

    /**
     * Reloads page 0 with the spinner shown, leaving filters and searchKey as they are, unlike
     * onRefresh.
     */
    private void refreshList() {
        page = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        requestList();
    }

    /**
     * Entry point for the swipe gesture, onVisible, refresh() and activity results. With
     * resetFilters true it clears only the filters that are set and restores each matching default
     * header label.
     */
    @Override
    public void onRefresh() {
        page = 0;
        if (resetFilters) {
            if (!TextUtils.isEmpty(date)) {
                date = "";
                ((NewHomeFragment) getParentFragment()).setRightText("日期");
            }
            if (!"0".equals(statusId)) {
                statusId = "0";
                ((NewHomeFragment) getParentFragment()).setCenterText("状态");
            }
            if (!"0".equals(categoryId)) {
                this.categoryId = "0";
                ((NewHomeFragment) getParentFragment()).setLeftText("类别");
            }
        }
        if (!hasKeyword) {
            searchKey = "";
        }
        lastRequestTime = 0;

        // Load-more stays off until the page 0 response arrives, so reaching the list end cannot
        // start a second request for a stale page.
        adapter.setEnableLoadMore(false);
        requestList();
    }

    @Override
    protected void initView(){
        super.initView();
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(mActivity));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the fragment's adapter field, which the callback parameter
                // of the same name hides. An is_referee of 1 opens startSshdCp, and any other
                // value opens startSshdItem.
                InfoBean infoBean=(InfoBean) ZbhdListFragment.this.adapter.getItem(position);
                if(1==infoBean.is_referee){
                    ActivityNavigator.startSshdCp(ZbhdListFragment.this.getActivity(), infoBean);

                }else{
                    ActivityNavigator.startSshdItem(ZbhdListFragment.this.getActivity(), infoBean);

                }
            }

        });
        // Registers under the class's simple name, so the parent routes header actions and keyword
        // filters to this instance. Nothing is registered when the parent is another type.
        if (getParentFragment() instanceof NewHomeFragment) {
            ((NewHomeFragment) getParentFragment()).registerFilterListener(ZbhdListFragment.class.getSimpleName(), this);
            ((NewHomeFragment) getParentFragment()).registerMenuHandler(ZbhdListFragment.class.getSimpleName(), this);
        }
    }

    /**
     * Puts the chosen date in the parent's right header slot, or the default label when no date is
     * set.
     */
    public void updateDateTitle() {
        if (!TextUtils.isEmpty(this.date)) {
            ((NewHomeFragment) getParentFragment()).setRightText(date);

        } else {
            ((NewHomeFragment) getParentFragment()).setRightText("日期");
        }
    }

    /**
     * Each call builds a new callback, installs the load-more listener again, and requests using
     * the current field values. Because load-more calls this method again, it uses whatever page
     * the last success stored.
     */
    protected void requestList() {
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object data) {
                ZbhdListResponse response=(ZbhdListResponse)data;
                if (ZbhdListFragment.this.refreshLayout != null)
                    ZbhdListFragment.this.refreshLayout.setRefreshing(false);
                // The server's reference time replaces the local one and is sent with every
                // following request.
                firstGetTime = response.getFirst_get_time();
                refreshLayout.setRefreshing(false);
                // Ends the loading footer and turns load-more back on after onRefresh or
                // refreshList turned it off.
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // page still holds the page that was just requested, so a page 0 response replaces
                // the old rows before page is overwritten below.
                if (page == 0) {
                    adapter.setNewData(response.getList());
                } else {
                    adapter.addData(response.getList());
                }

                // For example, next_page 3 makes the next scroll to the end request page 3, while
                // next_page 0 marks the last page and shows the end footer.
                page=response.getNext_page();
                if (response.getNext_page() == 0) {
                    adapter.loadMoreEnd(false);
                }
                // Only a success clears the one-shot flags, so after a failure the next refresh
                // still keeps the keyword and filters.
                ZbhdListFragment.this.hasKeyword = false;
                ZbhdListFragment.this.resetFilters = true;
            }
            @Override
            public void onApiLoadError(String code) {
                // A failure leaves page and both flags unchanged, so a retry repeats the same
                // request.
                showLoadError();
            }
            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                // An empty first page clears the list instead of leaving old rows on screen.
                if (page == 0) {
                    adapter.setNewData(new ArrayList<InfoBean>());
                } else {
                    adapter.loadMoreEnd(false);
                }
            }
            @Override
            public void onNetError() {
                super.onNetError();
                showLoadError();
            }
            @Override
            public void onSubscribe(Disposable d) {
                ZbhdListFragment.this.addDisposable(d);
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestList();
            }
        });
        ApiRaceServer.INSTANCE.getScheduleList(searchKey, categoryId,date,statusId, page,firstGetTime, normalCallbackImp);

    }

    /**
     * Stops the spinner and marks load-more as failed. Load-more is enabled first so the adapter
     * has a footer that can show the failed state.
     */
    private void showLoadError() {
        adapter.setEnableLoadMore(true);
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
        }
        // Caches the current user id from preferences and starts at page 0.
        cachedUserId = UserPreferences.instance.getUserId();
        page = 0;
    }

    /**
     * Result code 0 with the action "refresh" calls onRefresh. Result code 1 with a non-empty
     * extra "k" copies that extra into searchKey before calling onRefresh. Every result is then
     * passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 0) {
            if (data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
                onRefresh();
            }
        } else if (resultCode == 1) {
            if (data != null && !data.getStringExtra("k").equals("")) {
                searchKey = data.getStringExtra("k");
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLeftAction(View v, View anchorV) {
        filterType = 0;
        List<String> filterItems = new ArrayList<String>();
        if (filterItems.size() == 0)
            for (int i = 0; i < SportType.count(); i++) {
                filterItems.add(SportType.getNameByCode(i + ""));
            }
        ListPopupManager popupWindow = new ListPopupManager.Builder(getActivity()).layoutManager(new LinearLayoutManager(getActivity()))
                .items(filterItems).listener(this).anchor(anchorV).build();
        ListPopupManager.getInstance().show(popupWindow).showAsDropDown(v);
    }

    /**
     * Lists the status names for values 0 up to count minus one. This popup is built without an
     * anchor view, unlike the category popup.
     */
    @Override
    public void onCenterAction(View v, View anchorV) {
        filterType = 1;
        List<String> filterItems = new ArrayList<String>();
        if (filterItems.size() == 0)
            for (int i = 0; i < MatchStatus.count(); i++) {
                filterItems.add(MatchStatus.getNameByValue(i));
            }
        ListPopupManager popupWindow = new ListPopupManager.Builder(getActivity()).layoutManager(new LinearLayoutManager(getActivity()))
                .items(filterItems).anchor(null).listener(this).build();
        ListPopupManager.getInstance().show(popupWindow).showAsDropDown(v);
    }

    /**
     * Opens the shared date picker with this fragment as its listener; the chosen date arrives in
     * onDateSet.
     */
    @Override
    public void onRightAction(View v, View anchorV) {
        DatePickerHelper.getInstance().setOnDateSetListener(this);
        DatePickerHelper.getInstance().show(getContext());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month index is zero-based, so 1 is added, and nothing is zero-padded. For example,
        // monthOfYear 0 and dayOfMonth 5 give a string ending in "-1-5".
        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        ((NewHomeFragment) getParentFragment()).setRightText(date);
        // Requests page 0 directly rather than through onRefresh, so the other filters and
        // searchKey stay as they are. Clearing resetFilters makes a refresh that arrives before
        // this load succeeds keep them as well.
        page = 0;
        resetFilters = false;
        requestList();
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    /**
     * Only stores the keyword and sets hasKeyword; no request is made until the next refresh.
     */
    @Override
    public void onFilterSelected(String keywords) {
        this.searchKey = keywords;
        hasKeyword = true;
    }

    /**
     * Uses filterType to decide which filter the picked text sets. For example, a status whose
     * value is 2 sets statusId to "2". It then clears resetFilters so the refresh that follows
     * keeps the choice.
     */
    @Override
    public void onItemClick(String item) {
        switch (filterType) {
            case 0:
                categoryId = SportType.getCodeByName(item);
                ((NewHomeFragment) getParentFragment()).setLeftText(item);
                break;
            case 1:
                statusId = MatchStatus.getValueByName(item) + "";
                ((NewHomeFragment) getParentFragment()).setCenterText(item);
                break;
        }
        resetFilters = false;
        refresh();
    }
}
