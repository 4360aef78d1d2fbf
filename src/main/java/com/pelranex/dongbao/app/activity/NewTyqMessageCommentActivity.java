/*
 * Shows the user's circle comment messages as a paged list with pull-to-refresh and load-more.
 * loadData requests the page held in page, together with firstGetTime. Its success callback stores
 * the server's first_get_time and next_page for the next call, and it replaces the list on page 0
 * or appends to it otherwise. onRefresh resets page to 0 and reloads, and the adapter's load-more
 * listener calls loadData again for the following page.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.NewTyqMessageCommentAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.responseBean.NewTyqMessageCommentResponse;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyqMessageCommentActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewTyqMessageCommentAdapter commentAdapter;

    /**
     * Page to request next. 0 asks for the first page, and a next_page of 0 from the server ends
     * load-more.
     */
    private int page = 0;
    /**
     * Copied from each response and sent back with the next request.
     */
    private long firstGetTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyq_message_comment;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "评论";
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = findViewById(R.id.own_swiprefreshlayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        OwnLinearLayoutManager layoutManager = new OwnLinearLayoutManager(this);
        layoutManager.setOrientation(OwnLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        commentAdapter = new NewTyqMessageCommentAdapter(this);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        refreshLayout.setRefreshing(true);

        BaseQuickAdapter.RequestLoadMoreListener onRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more calls loadData again, and the previous success has already moved page
                // forward.
                NewTyqMessageCommentActivity.this.loadData();
            }
        };
        NormalCallbackImp<NewTyqMessageCommentResponse> callbackImp = new NormalCallbackImp<NewTyqMessageCommentResponse>() {
            @Override
            public void onApiLoadSuccess(NewTyqMessageCommentResponse data) {
                super.onApiLoadSuccess(data);
                // An empty page ends load-more and removes the listener, but the code below still
                // runs, so an empty first page clears the list.
                if (data.list.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = data.first_get_time;
                refreshLayout.setRefreshing(false);
                commentAdapter.loadMoreComplete();
                commentAdapter.setEnableLoadMore(true);
                // page still holds the requested page here and is overwritten with next_page only
                // afterwards. For example, requesting 0 returns next_page 1, so the next load-more
                // requests 1 and appends.
                if (page == 0) {
                    commentAdapter.setNewData(data.list);
                } else {
                    commentAdapter.addData(data.list);
                }
                page = data.next_page;
                if (data.next_page == 0) {
                    commentAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                // On failure the spinner stops and load-more is marked failed, while page stays
                // unchanged, so a retry asks for the same page.
                commentAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                commentAdapter.loadMoreComplete();
                commentAdapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                commentAdapter.loadMoreEnd(false);
                commentAdapter.setOnLoadMoreListener(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqMessageCommentActivity.this.addDisposable(d);
            }
        };
        // The listener is attached again on every call, which restores load-more after
        // onApiLoadNoData removed it.
        commentAdapter.setOnLoadMoreListener(onRequestLoadMoreListener);
        HashMap<String, String> otherParamsMap = new HashMap<>();
        otherParamsMap.put("p", page + "");
        otherParamsMap.put("first_get_time", firstGetTime + "");
        ApiOtherActivityServer.INSTANCE.getMyCircleCommentList(otherParamsMap, callbackImp);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Load-more stays disabled until the success or error callback turns it back on.
        commentAdapter.setEnableLoadMore(false);
        loadData();
    }
}
