/*
 * Lists institutions in a paged, pull-to-refresh RecyclerView with a keyword search and three
 * dropdown filters (sport category, organisation type, sort key). onRefresh resets paging, and the
 * filters unless a popup pick just set them, then calls loadData. loadData requests page nextPage
 * with the current filters and either replaces or appends the adapter data. The adapter's
 * load-more callback calls loadData again for the next page, and requestSeq makes responses to
 * superseded requests be dropped. onResume refreshes on every return to the screen, and the add
 * button opens login or the institution editor.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgListAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.responseBean.TyjgListResponse;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.enums.OrganizationType;
import com.pelranex.dongbao.enums.RankingMetric;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.util.ListPopupManager;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTyjgListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ListPopupManager.OnItemClickListener2 {
    private ImageView backBtn;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TyjgListAdapter adapter;
    private ListPopupManager popup;

    private LinearLayout tabLayout;
    private TextView leftTab;
    private TextView centerTab;
    private TextView rightTab;

    /**
     * Page sent to the server; 0 means the first page and makes the response replace the list, and
     * it is then set from data.next_page, where 0 means no further page.
     */
    private int nextPage = 0;
    /**
     * Incremented by each list request, so only the response to the latest request is applied.
     */
    private int requestSeq = 0;
    private long firstGetTime = System.currentTimeMillis();

    private EditText searchEdit;
    private ImageView searchBtn;
    private ImageView addBtn;

    private InputMethodManager inputMethodManager;

    /**
     * When true, onRefresh clears all filters; onItemClick sets it false for a single refresh so
     * the chosen filter survives, and onRefresh sets it back afterwards.
     */
    private boolean needReset = true;

    /**
     * "0", 0 and "id" are the unfiltered values that onRefresh restores together with the default
     * tab labels.
     */
    private String cateId = "0";
    private int typeFilter = 0;
    private String sortKey = "id";

    /**
     * Values for filterMode, naming which popup is open so onItemClick knows how to map the picked
     * label; the left tab uses modeCategory and the center tab modeType.
     */
    private final int modeType = 0;
    private final int modeCategory = 1;
    private final int modeSort = 2;
    private int filterMode = 0;

    private String keyword = "";
    /**
     * Keeps the typed keyword for the next refresh; any refresh not started by a search clears the
     * keyword and the search box.
     */
    private boolean fromSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tyjg_list;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backBtn = findViewById(R.id.base_back);
        backBtn.setOnClickListener(this);
        addBtn = findViewById(R.id.base_add);
        addBtn.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter = new TyjgListAdapter(this);
        recyclerView.setAdapter(adapter);

        tabLayout = findViewById(R.id.linearLayout);
        leftTab = findViewById(R.id.left);
        leftTab.setOnClickListener(this);
        centerTab = findViewById(R.id.center);
        centerTab.setOnClickListener(this);
        rightTab = findViewById(R.id.right);
        rightTab.setOnClickListener(this);

        searchEdit = findViewById(R.id.search);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the search action or the Enter key, hides the keyboard, takes the
                // keyword and refreshes from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 2);
                    keyword = searchEdit.getText().toString();
                    fromSearch = true;
                    onRefresh();
                    return true;
                }
                return false;

            }
        });
        searchBtn = (ImageView) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each request takes a new sequence number, captured here so the callbacks can tell
        // whether a newer request has started.
        final int seq = ++requestSeq;
        refreshLayout.setRefreshing(true);
        // The load-more listener is attached again on every load because onApiLoadNoData detaches
        // it.
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp<TyjgListResponse>() {
            @Override
            public void onApiLoadSuccess(TyjgListResponse data) {
                super.onApiLoadSuccess(data);
                // A response to an older request is dropped, so a slow earlier page cannot
                // overwrite the results of a newer refresh or filter.
                if (seq != requestSeq) {
                    return;
                }
                // An empty page ends load-more and detaches the listener, and the empty list is
                // still applied below.
                if (data.list.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = data.first_get_time;
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // The first page replaces the adapter data, so a refresh or filter change starts a
                // fresh list.
                if (nextPage == 0) {
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                nextPage = data.next_page;
                // next_page of 0 tells the adapter there is nothing more to load.
                if (data.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                NewTyjgListActivity.this.addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                if (seq != requestSeq) {
                    return;
                }
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Marks the load-more as failed so the adapter can offer a retry, which calls
                // loadData again with the same nextPage.
                adapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                adapter.setOnLoadMoreListener(null);
            }
        };
        adapter.setOnLoadMoreListener(loadMoreListener);
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", cateId);
        params.put("type", typeFilter + "");
        params.put("keyword", keyword);
        params.put("sort", sortKey);
        ApiInstitutionServer.INSTANCE.getInstitutionList(params, nextPage, normalCallbackImp);
    }

    @Override
    public void onRefresh() {
        // Clears paging and, unless needReset is false, the filters, then issues the first-page
        // request.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 2);
        if (!fromSearch) {
            keyword = "";
            searchEdit.setText("");
        }
        if (needReset) {
            if (!TextUtils.isEmpty(cateId)) {
                cateId = "0";
                leftTab.setText("类型");
            }
            if (typeFilter != 0) {
                typeFilter = 0;
                centerTab.setText("类别");
            }
            if (!"id".equals(sortKey)) {
                sortKey = "id";
                rightTab.setText("排序");
            }
        }
        // Load-more stays disabled until the response re-enables it, so the list's load-more
        // cannot fire during the refresh.
        nextPage = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
        // Both flags are reset after the request is built, so the next swipe or onResume refresh
        // clears the keyword and filters again.
        needReset = true;
        fromSearch = false;
    }

    @Override
    public void onClick(View v) {
        // Builds each popup's labels from its enum on every click and records the mode so
        // onItemClick maps the picked label correctly.
        List<String> list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.left:
                filterMode = modeCategory;
                if (list.size() == 0) {
                    for (int i = 0; i < SportType.count(); i++) {
                        list.add(SportType.values()[i].label);
                    }
                }
                popup = new ListPopupManager.Builder(this)
                        .layoutManager(new LinearLayoutManager(this))
                        .items(list)
                        .anchor(recyclerView)
                        .listener(this)
                        .build();
                ListPopupManager.getInstance().show(popup).showAsDropDown(leftTab);
                break;
            case R.id.center:
                filterMode = modeType;
                if (list.size() == 0) {
                    for (int i = 0; i < OrganizationType.count(); i++) {
                        list.add(OrganizationType.getNameByValue(i));
                    }
                }
                popup = new ListPopupManager.Builder(this)
                        .layoutManager(new LinearLayoutManager(this))
                        .items(list)
                        .anchor(null)
                        .listener(this)
                        .build();
                ListPopupManager.getInstance().show(popup).showAsDropDown(centerTab);
                break;
            case R.id.right:
                filterMode = modeSort;
                if (list.size() == 0) {
                    for (int i = 0; i < RankingMetric.count(); i++) {
                        list.add(RankingMetric.values()[i].getLabel());
                    }
                }
                popup = new ListPopupManager.Builder(this)
                        .layoutManager(new LinearLayoutManager(this))
                        .items(list)
                        .anchor(null)
                        .listener(this)
                        .build();
                ListPopupManager.getInstance().show(popup).showAsDropDown(rightTab);
                break;
            case R.id.base_back:
                finish();
                break;
            case R.id.search_btn:
                keyword = searchEdit.getText().toString();
                fromSearch = true;
                onRefresh();
                break;
            case R.id.base_add:
                // An empty user id means no login, so the login screen opens; otherwise the
                // institution editor opens in add mode with request code 0.
                if (TextUtils.isEmpty(UserPreferences.instance.getId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(this, NewInstitutionInfoEditActivity.class).putExtra("is_add", true), 0);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onItemClick(String name) {
        switch (filterMode) {
            case modeCategory:
                cateId = SportType.getCodeByName(name);
                leftTab.setText(name);
                break;
            case modeType:
                typeFilter = OrganizationType.getValueByName(name);
                centerTab.setText(name);
                break;
            case modeSort:
                sortKey = RankingMetric.getKeyByLabel(name);
                rightTab.setText(name);
                break;
        }
        needReset = false;
        onRefresh();
    }

}
