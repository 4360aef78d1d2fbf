/*
 * Searches for users by keyword, with paging and pull-to-refresh. The header's submit button trims
 * the keyword, sets searchType to 0, resets nextPage to 0 and calls searchUsers. Each reply
 * replaces the list when the requested page was 0 and appends to it otherwise, then stores the
 * server's next_page, where 0 means there are no more pages. Load-more and pull-to-refresh both
 * call searchUsers again with the last submitted keyword.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.SearchFriendAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.responseBean.UserResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiFriendServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 新增好友
 */
public class NewSearchFriendsActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private EditText keywordEdit;
    /**
     * The last submitted trimmed keyword, reused by refresh and by load-more requests.
     */
    private String keyword;

    private InputMethodManager inputMethodManager;
    private RecyclerView recyclerView;
    private UserPreferences userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        userInfo = UserPreferences.instance;
    }

    /**
     * Hides the soft keyboard before leaving so it does not stay open over the previous screen.
     */
    @Override
    public void OnBackClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(keywordEdit.getApplicationWindowToken(), 2);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();

        keywordEdit = (EditText) findViewById(R.id.keyword);

        recyclerView = ((RecyclerView) findViewById(R.id.recyclerview));
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter = new SearchFriendAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        super.setTitleText("搜索");

        ToastUtils.setRightButton(getResources().getString(R.string.tj), this, new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                inputMethodManager.hideSoftInputFromWindow(keywordEdit.getApplicationWindowToken(), 2);
                keyword = keywordEdit.getText().toString().trim();
                // Blank or whitespace-only keywords are rejected. A new search always uses type 0,
                // the phone search, and starts again from page 0 as onRefresh does.
                if (!keyword.equals("")) {
                    searchType = 0;
                    nextPage = 0;
                    searchUsers();
                } else {
                    ToastUtils.showToast(NewSearchFriendsActivity.this, "关键字未填");
                }

            }
        });
    }

    private SwipeRefreshLayout refreshLayout;


    /**
     * Registers a fresh load-more listener on every call; that listener calls this method again,
     * so paging continues from whatever nextPage the previous reply stored.
     */
    private void searchUsers() {
        refreshLayout.setRefreshing(true);

        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchUsers();
            }
        };

        NormalCallbackImp normalCallback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object response) {
                onUserResponse((UserResponse) response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                NewSearchFriendsActivity.this.addDisposable(d);
            }

            public void onUserResponse(UserResponse data) {
                adapter.setEmptyView(LayoutInflater.from(NewSearchFriendsActivity.this).inflate(R.layout.view_empty, null));
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // nextPage still holds the requested page here, because it is overwritten only
                // afterwards. For example, a request with p=0 replaces the list, and a reply with
                // next_page 1 makes the next load-more ask for p=1.
                if (nextPage == 0) {
                    adapter.setNewData(data.list);
                } else {
                    adapter.addData(data.list);
                }
                nextPage = data.next_page;
                // Passing false keeps the adapter's end-of-list view shown instead of removing it.
                if (data.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }
            }


            @Override
            public void onApiLoadError(String msg) {
                // Removing the load-more listener stops paging until the next searchUsers call
                // registers it again.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setOnLoadMoreListener(null, recyclerView);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel responseModel) {
                super.onApiLoadSuccessResponseAll(responseModel);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                refreshLayout.setRefreshing(false);
                // A network failure marks load-more as failed but keeps the listener, unlike an
                // API error.
                adapter.loadMoreFail();
            }
        };
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        HashMap<String, String> param = new HashMap<>();

        // The token and uid are sent only when the stored user id is non-empty.
        if (!userInfo.getId().equals("")) {
            param.put("token", userInfo.getToken());
            param.put("uid", userInfo.getId());
        }
        switch (searchType) {
            case 0:
                //通过手机号搜索圈友
                param.put("keyword", keyword);
                param.put("p", nextPage + "");
                ApiFriendServer.INSTANCE.getUserByPhoneUrl(param, normalCallback);
                break;
            // This branch sends only the user parameters; nothing in this class sets searchType to
            // 3.
            case 3:
                ApiFriendServer.INSTANCE.refuseCareUrl(param, normalCallback);
                break;
            default:
                break;
        }

    }

    //搜索分类
    private int searchType = 0;

    private int nextPage = 0;
    private SearchFriendAdapter adapter;

    @Override
    public void onRefresh() {
        // Load-more is switched off while the first page reloads and is switched back on in
        // onUserResponse.
        nextPage = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        searchUsers();
    }
}
