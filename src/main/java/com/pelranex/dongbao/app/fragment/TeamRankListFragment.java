/*
 * Shows a ranked list of teams with pull-to-refresh and paging, filtered by an area picked in a
 * dialog, a two-way sort toggle and a search keyword. Every filter change, and each time the
 * fragment becomes visible, goes through onRefresh, which resets nextPage to 0 and calls
 * loadRankList. loadRankList sends firstGetTime, nextPage, areaCode, sortType and keyword. On
 * success it replaces the list for page 0 or appends it for later pages, then stores the server's
 * first_get_time and next_page for the next request. Load-more scrolling calls loadRankList
 * directly, so it continues from the stored nextPage.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamRankAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.bean.responseBean.TeamListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.area.AddressPickerDialog;

import io.reactivex.disposables.Disposable;

public class TeamRankListFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared session, read only by the sort button to check for a stored user id.
     */
    private UserPreferences userSession = UserPreferences.instance;
    /**
     * Starts empty and is replaced by the text chosen in the area dialog; it goes with every
     * request.
     */
    private String areaCode = "";
    /**
     * Only "0" and "1" occur, toggled together with sortDesc. First tap: sortDesc false gives
     * sortType "1" and sortDesc true; the second tap gives "0" and false.
     */
    private String sortType = "0";
    private Boolean sortDesc = false;
    private AddressPickerDialog areaDialog;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts as the device clock and is replaced by the server's first_get_time after each
     * successful load, so later pages are sent the server's value.
     */
    private long firstGetTime = System.currentTimeMillis();
    /**
     * Page to request next. While a response is handled it still holds the requested page, which
     * decides replace versus append.
     */
    private int nextPage = 0;
    private TextView areaText;
    private ImageView sortIcon;
    /**
     * Set only from onActivityResult with result code 1.
     */
    private String keyword = "";
    /**
     * Built with the fragment, so it exists before initView attaches it.
     */
    TeamRankAdapter rankAdapter = new TeamRankAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_rank_list;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setAdapter(rankAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more skips onRefresh so nextPage is kept and the response is appended.
        rankAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRankList();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityNavigator.startTeamInfo(rankAdapter.getItem(position), activity);
            }
        });
        // These two views are looked up by hand because they have no @BindView fields.
        areaText = (TextView) rootView.findViewById(R.id.img_rtn1);
        sortIcon = (ImageView) rootView.findViewById(R.id.img_rtn2);
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bottomView) {
                // A new dialog is built on every tap and kept in a field so the confirm callback
                // can read the selection and close it.
                areaDialog = new AddressPickerDialog(getActivity(), new AddressPickerDialog.AddressPickCallback() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Only the confirm button reacts; other clicks leave the dialog open.
                            // The same selected text is both shown and sent as areaCode.
                            case R.id.btn_confirm:
                                areaText.setText(areaDialog.getSelectedArea());
                                areaCode = areaDialog.getSelectedArea();
                                areaDialog.cancel();
                                onRefresh();
                                break;
                        }
                    }
                });
                areaDialog.show();
            }
        });

        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorting is only allowed with a logged-in user (a stored user id); otherwise the
                // login screen opens and the sort state is left unchanged.
                if (!userSession.getId().equals("")) {
                    if (sortDesc) sortType = "0";
                    else
                        sortType = "1";
                    sortDesc = !sortDesc;
                    nextPage = 0;
                    onRefresh();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list is fetched again from page 0.
        if (isVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        nextPage = 0;
        // Load-more is switched off while the first page loads, so a scroll cannot request a later
        // page mid-refresh; onLoadFailed turns it back on.
        rankAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadRankList();
    }

    private void loadRankList() {
        ApiTeamServer.INSTANCE.getTeamRankListUrl(firstGetTime, nextPage, areaCode, sortType, keyword,
                new NormalCallbackImp() {
                    @Override
                    public void onApiLoadSuccess(Object var) {
                        onListLoaded((TeamListResponse) var);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    public void onListLoaded(TeamListResponse response) {
                        // Set on every response, so an empty result shows the empty layout rather
                        // than a blank list.
                        rankAdapter.setEmptyView(R.layout.view_empty, recyclerView);
                        firstGetTime = response.getFirst_get_time();
                        refreshLayout.setRefreshing(false);
                        rankAdapter.loadMoreComplete();
                        // nextPage is 0 only for a refresh, so the first page replaces the old
                        // rows.
                        if (nextPage == 0) {
                            rankAdapter.setNewData(response.getList());
                        } else {
                            rankAdapter.addData(response.getList());
                        }
                        nextPage = response.getNext_page();
                        // Paging stops when the server sends next_page 0 or fewer than 10 rows.
                        // For example, 7 rows end it, while 10 rows with next_page 2 let the next
                        // scroll ask for page 2.
                        if (response.getNext_page() == 0 || response.getList().size() < 10)
                            rankAdapter.loadMoreEnd(false);
                    }

                    @Override
                    public void onApiLoadError(String msg) {
                        onLoadFailed();
                    }
                }
        );
    }

    /**
     * Used on any request error. It re-enables load-more, stops the spinner, ends the running
     * load-more and marks it failed in the adapter.
     */
    private void onLoadFailed() {
        rankAdapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
        rankAdapter.loadMoreComplete();
        rankAdapter.loadMoreFail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 reloads only when the returned intent's action is "refresh". Result code 1
        // stores the non-empty "k" extra as the keyword, then reloads from page 0.
        if (resultCode == 0) {
            if (data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
                onRefresh();
            }
        } else if (resultCode == 1 && data != null && !data.getStringExtra("k").equals("")) {
            keyword = data.getStringExtra("k");
            onRefresh();
        }
    }
}
