/*
 * Shows one circle's detail page: a header with the circle's image, name, sponsor and follow
 * button, above a paged list whose first row holds the member list and whose other rows are notes.
 * The circle arrives either as a serialized bean under "data" or only as an "id" string, and
 * circleId is what every request sends. loadData serves two requests chosen by actionType: a page
 * fetch (0) that fills the header and list, and a follow toggle (1) whose answer updates the
 * button and then starts a page fetch. Paging state lives in pageIndex and firstGetTime, and each
 * page response overwrites both. Pull-to-refresh and a successful publish result reset pageIndex
 * to 0.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.NewTyqMemberAdapter;
import com.pelranex.dongbao.adapter.TyqMainAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.widget.AppBarStateListener;
import com.pelranex.dongbao.bean.BaseTyqBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.NewTyqMainBean;
import com.pelranex.dongbao.bean.NewTyqMemberBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqQzDetailResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTyqQzDetailActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NewTyqMemberAdapter.MemberItemClickListener, TyqMainAdapter.NoteLikeListener {
    private SwipeRefreshLayout refreshLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView joinButton;
    private CircleImageView headView;
    private TextView shortNameView;
    private TextView sponsorView;
    private RecyclerView noteRecycler;
    private TyqMainAdapter noteAdapter;
    private ImageView publishButton;

    /**
     * Sent as "circle_id" by both the page fetch and the follow toggle. It is set once in
     * initView, from the bean or from the "id" extra.
     */
    private String circleId;
    /**
     * Null until the intent supplies it or the first page response arrives. Each page success
     * replaces it with response.list, so the collapsed title and the publish screen see the latest
     * copy.
     */
    private BaseTyqBean circleBean;
    private String currentCircleId;
    /**
     * Page number sent as "p". Page 0 is the first page, whose rows replace the list instead of
     * being appended. After each page response it holds the server's next_page, so the next
     * load-more fetches that page.
     */
    private int pageIndex;
    /**
     * Starts at 0 and is sent back as "first_get_time" on every page fetch, then overwritten from
     * each page response.
     */
    private long firstGetTime;
    /**
     * 0 selects the page fetch in loadData and 1 selects the follow toggle. The follow button sets
     * it to 1, and it is reset to 0 before the toggle request goes out.
     */
    private int actionType = 0;

    /**
     * @function 绑定布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tyq_qz_detail;
    }

    /**
     * @function 返回当前界面的title样式
     */
    @Override
    protected int getHeaderType() {
        return 0;
    }

    /**
     * @function Activity的初始化操作
     */
    @Override
    protected void initView() {
        super.initView();
        // The bean takes precedence, and the "id" extra is read only when no bean was passed.
        circleBean = (BaseTyqBean) getIntent().getSerializableExtra("data");
        if (circleBean == null) {
            circleId = getIntent().getStringExtra("id");
        } else {
            circleId = circleBean.getCircle_id();
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        backButton = (ImageView) findViewById(R.id.base_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.base_title);
        joinButton = (TextView) findViewById(R.id.base_sqjr);
        joinButton.setOnClickListener(this);
        headView = (CircleImageView) findViewById(R.id.tyq_item_head);
        shortNameView = (TextView) findViewById(R.id.tv_shortname);
        sponsorView = (TextView) findViewById(R.id.tv_zbdw);
        noteRecycler = (RecyclerView) findViewById(R.id.recycler_note);
        OwnLinearLayoutManager layoutManager = new OwnLinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        noteRecycler.setLayoutManager(layoutManager);
        noteRecycler.setHasFixedSize(true);
        noteAdapter = new TyqMainAdapter(this);
        noteAdapter.setLikeListener(this);
        // Lets clicks on the member row open that member's profile through onMemberItemClick.
        noteAdapter.setMemberListener(this);
        noteRecycler.setAdapter(noteAdapter);
        publishButton = (ImageView) findViewById(R.id.tyq_fb);
        publishButton.setOnClickListener(this);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The collapsed branch reads circleBean.getName(). If the bar collapses before any
                // bean is known, circleBean is still null and the title stays empty.
                if (state == State.EXPANDED) {
                    //展开状态
                    titleView.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleView.setText(circleBean == null ? "" : circleBean.getName());
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // With only an id there is no bean yet, so the header stays blank until the first page
        // response calls refreshCircleInfo.
        if (circleBean != null) {
            refreshCircleInfo();
        }
    }

    /**
     * Fills the header from circleBean, so it may only be called once circleBean is non-null. An
     * is_care of 0 gives the "关注" style and 1 gives the "取消关注" style; any other value leaves the
     * button as it was.
     */
    private void refreshCircleInfo() {
        currentCircleId = circleBean.getCircle_id();
        MyApplication.getInstance().loadImage(headView, ApiConfig.apiBaseUrl + circleBean.getImage());
        shortNameView.setText(circleBean.getName());
        if (circleBean.getIs_care() == 0) {
            joinButton.setBackgroundResource(R.drawable.tyjg_sqjr);
            joinButton.setText("关注");
        } else if (circleBean.getIs_care() == 1) {
            joinButton.setBackgroundResource(R.drawable.tyq_tcqz);
            joinButton.setText("取消关注");
        }
    }

    /**
     * @function 异步获取数据及处理
     */
    @Override
    protected void loadData() {
        super.loadData();
        // Captured per call because actionType is reset to 0 before the toggle request is sent.
        // Without this copy the callback could not tell from the field which request it is
        // answering.
        final int requestType = actionType;
        // Load-more re-enters loadData, which fetches the page that the previous response stored
        // in pageIndex.
        final BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };

        NormalCallbackImp<NewTyqQzDetailResponse> callbackImp = new NormalCallbackImp<NewTyqQzDetailResponse>() {
            @Override
            public void onApiLoadSuccess(NewTyqQzDetailResponse response) {
                renderCircleDetail(response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqQzDetailActivity.this.addDisposable(d);
            }

            // Handles a page success: it stops the spinner, refreshes the header, rebuilds the
            // rows and advances the paging state.
            private void renderCircleDetail(NewTyqQzDetailResponse response) {
                super.onApiLoadSuccess(response);
                refreshLayout.setRefreshing(false);
                circleBean = response.list;
                refreshCircleInfo();
                // An empty or missing note list ends load-more and detaches its listener through
                // onApiLoadNoData. Rendering still continues afterwards, so the header and member
                // row are shown.
                if (response.list.getNew_circle_note() == null || response.list.getNew_circle_note().size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = response.first_get_time;
                noteAdapter.loadMoreComplete();
                noteAdapter.setEnableLoadMore(true);
                MyApplication.getInstance().loadImage(headView, ApiConfig.apiBaseUrl + response.list.getImage());
                shortNameView.setText(response.list.getName());
                // The sponsor label is only ever filled from a page response, never from the
                // intent bean.
                sponsorView.setText("主办单位：" + response.list.getSponsor());
                // When a member list exists, a member row (itemType 3) comes first, followed by
                // one note row (itemType 2) per note. For example, a member list plus 5 notes
                // gives 6 rows in that order.
                List<NewTyqMainBean> dataBeanList = new ArrayList();
                if (response.list.getMember_list() != null) {
                    NewTyqMainBean dataBean = new NewTyqMainBean();
                    dataBean.newTyqMemberBeen = response.list.getMember_list();
                    dataBean.type = response.list.getType();
                    dataBean.member_num = response.list.getMember_num();
                    dataBean.is_team = response.list.getIs_team();
                    dataBean.id = response.list.getId();
                    dataBean.relation_id = response.list.getRelation_id();
                    dataBean.itemType = 3;
                    dataBeanList.add(dataBean);
                }
                if (response.list.getNew_circle_note() != null) {
                    for (int i = 0; i < response.list.getNew_circle_note().size(); i++) {
                        NewTyqMainBean dataBean = new NewTyqMainBean();
                        dataBean.tyqNoteListBean = (TyqNoteListBean) response.list.getNew_circle_note().get(i);
                        dataBean.itemType = 2;
                        dataBeanList.add(dataBean);
                    }
                }
                // pageIndex still holds the page this request asked for, because it is only
                // advanced below. Page 0 replaces the list, and later pages are appended.
                if (pageIndex == 0) {
                    noteAdapter.setNewData(dataBeanList);
                } else {
                    noteAdapter.addData(dataBeanList);
                }
                // A next_page of 0 marks the last page, and loadMoreEnd(false) stops further
                // load-more requests.
                pageIndex = response.next_page;
                if (response.next_page == 0) {
                    noteAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseResult) {
                super.onApiLoadSuccessResponseAll(responseResult);
                // Only a follow-toggle answer is handled here; page fetch answers go through
                // onApiLoadSuccess instead.
                if (requestType == 1) {
                    // The button state follows the server's message text. "取消关注成功" restores the
                    // follow style and "关注成功" sets the unfollow style. Any other message is shown
                    // as a toast and leaves the button unchanged.
                    if ("取消关注成功".equals(responseResult.getData().getMsg())) {
                        joinButton.setBackgroundResource(R.drawable.tyjg_sqjr);
                        joinButton.setText("关注");
                    } else if ("关注成功".equals(responseResult.getData().getMsg())) {
                        joinButton.setBackgroundResource(R.drawable.tyq_tcqz);
                        joinButton.setText("取消关注");
                    } else {
                        ToastUtils.show(NewTyqQzDetailActivity.this, responseResult.getData().getMsg());
                    }
                    // Every toggle answer is followed by a page fetch at the current pageIndex, so
                    // is_care and the header are reloaded from the server.
                    actionType = 0;
                    loadData();
                }
            }

            @Override
            public void onApiLoadError(String errorCode) {
                super.onApiLoadError(errorCode);
                // Re-enables load-more and marks it as failed, so the adapter's load-more row can
                // be retried.
                noteAdapter.setEnableLoadMore(true);
                noteAdapter.loadMoreComplete();
                noteAdapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                // Ends paging and detaches the load-more listener; the next page fetch attaches it
                // again.
                noteAdapter.loadMoreEnd(false);
                noteAdapter.setOnLoadMoreListener(null);
            }
        };

        if (actionType == 0) {
            // Attached on every page fetch, which restores it after onApiLoadNoData has cleared
            // it.
            noteAdapter.setOnLoadMoreListener(loadMoreListener);
            HashMap<String, String> param = new HashMap<>();
            // Numbers are sent as decimal strings, so a pageIndex of 2 becomes "2" and a
            // firstGetTime of 0 becomes "0".
            param.put("p", pageIndex + "");
            param.put("uid", UserPreferences.instance.getId());
            param.put("circle_id", circleId);
            param.put("first_get_time", firstGetTime + "");
            ApiNewTyqServer.INSTANCE.getCircleData(param, callbackImp);
        } else if (actionType == 1) {
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", UserPreferences.instance.getId());
            param.put("circle_id", circleId);
            // Reset before sending so that later loadData calls, such as load-more, fetch pages.
            // The callback still knows it is answering a toggle through requestType.
            actionType = 0;
            ApiNewTyqServer.INSTANCE.careCircle(param, callbackImp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode. A result of 100 whose "result" extra is "success"
        // reloads from the first page.
        if (resultCode == 100) {
            if (data != null && "success".equals(data.getStringExtra("result"))) {
                onRefresh();
            }
        }
    }

    /**
     * @function view的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.tyq_fb:
                Intent intent = new Intent(this, NewTyqFbActivity.class);
                Bundle bundle = new Bundle();
                // Passes circleBean, which is still null if no bean came in the intent and no page
                // has loaded yet.
                bundle.putSerializable("data", circleBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.base_sqjr:
                // Switches loadData to the follow toggle for this one call.
                actionType = 1;
                loadData();
                break;
        }
    }

    @Override
    public void onMemberItemClick(NewTyqMemberBean newTyqMemberBean) {
        // Opens the tapped member's profile by their mid.
        ActivityNavigator.startUserData(newTyqMemberBean.getMid(), this);
    }

    /**
     * Toggles a like on one note and updates the tapped view in place without reloading the list.
     * The view must be a TextView whose text is an integer count. "点赞成功" turns "12" into "13" and
     * shows the pressed icon, and "取消点赞成功" turns "12" into "11" and shows the normal icon. Any
     * other message changes nothing.
     */
    @Override
    public void gzOnClick(View view, TyqNoteListBean tyqNoteListBean) {
        NormalCallbackImp callbackImp = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqQzDetailActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseResult) {
                super.onApiLoadSuccessResponseAll(responseResult);
                if ("取消点赞成功".equals(responseResult.getData().getMsg())) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.dianzan_normal);
                    // setCompoundDrawables draws the drawable within its own bounds, so the bounds
                    // are first set to its minimum size; otherwise the icon would not appear.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(nav_up, null, null, null);
                    ((TextView) view).setText((Integer.parseInt(((TextView) view).getText() + "") - 1) + "");
                } else if ("点赞成功".equals(responseResult.getData().getMsg())) {
                    Drawable nav_up = getResources().getDrawable(R.drawable.dianzan_pressed);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(nav_up, null, null, null);
                    ((TextView) view).setText((Integer.parseInt(((TextView) view).getText() + "") + 1) + "");
                }
            }
        };
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> idParams = new HashMap<>();
        idParams.put("uid", UserPreferences.instance.getId());
        // Only uid and note_id are sent, with the note id converted to a string.
        idParams.put("note_id", tyqNoteListBean.getId() + "");

        ApiNewTyqServer.INSTANCE.addCircleNoteSupport(idParams, callbackImp);
    }

    /**
     * @function 下拉刷新，从第一页重新加载
     */
    @Override
    public void onRefresh() {
        // Restarting from page 0 makes the response replace the list. Load-more stays disabled
        // until that response re-enables it.
        pageIndex = 0;
        noteAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }

}
