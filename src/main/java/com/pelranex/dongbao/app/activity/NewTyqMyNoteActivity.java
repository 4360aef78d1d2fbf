/*
 * Shows a paged, pull-to-refresh list of posts fetched from myNoteIndex, and lets the user delete
 * a post after confirming or toggle a like on it. loadData sends the page number held in nextPage.
 * The response either replaces the adapter's list (page 0) or is appended to it. nextPage then
 * takes the server's next_page value, where 0 means there are no further pages. onRefresh resets
 * nextPage to 0 and reloads, and a successful delete calls onRefresh. Each network subscription is
 * passed to addDisposable.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyqNoteListAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NoteListResponse;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class NewTyqMyNoteActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, TyqNoteListAdapter.TyqDeleteListener, TyqNoteListAdapter.TyqFollowListener {
    private SwipeRefreshLayout refreshLayout;
    private TyqNoteListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Page number sent as "p" in the next request; 0 asks for the first page and makes the
     * response replace the list rather than extend it.
     */
    private int nextPage = 0;
    /**
     * Holds first_get_time from the most recent page response.
     */
    private long firstGetTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tyq_my_tz;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "我的帖子";
    }

    /**
     * Wires the swipe gesture to onRefresh and the adapter's row callbacks to deleteOnClick and
     * gzOnClick.
     */
    @Override
    protected void initView() {
        super.initView();
        initHeader();
        refreshLayout = findViewById(R.id.ntMyNoteRefresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.ntMyNoteList);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter = new TyqNoteListAdapter(this);
        adapter.setFollowListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A fresh callback is built for every request, and its handlers read and write the
        // activity's nextPage, adapter and refresh layout directly.
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                handleResponse((NoteListResponse) data);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            // Stops both the refresh spinner and the load-more indicator before the list is
            // updated.
            public void handleResponse(NoteListResponse response) {
                super.onApiLoadSuccess(response);
                // An empty page triggers onApiLoadNoData, which ends loading and clears the
                // load-more listener; the rest of this method still runs.
                if (response.getList().size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime = response.getFirst_get_time();
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // nextPage still holds the page just requested here, so 0 means a first load or a
                // refresh and the list is replaced; any other value appends.
                if (nextPage == 0) {
                    adapter.setNewData(response.getList());
                } else {
                    adapter.addData(response.getList());
                }
                // Example: a request with p=0 whose response has next_page 2 stores 2, so the next
                // scroll sends p=2; a later response with next_page 0 stores 0 and the adapter
                // shows its end-of-list state.
                nextPage = response.getNext_page();
                if (response.getNext_page() == 0) {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                // Re-enables load more and marks the load as failed, so the adapter leaves its
                // loading state.
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                adapter.setOnLoadMoreListener(null);
            }
        };
        // Registered on every call; reaching the end of the list calls loadData again with the
        // current nextPage.
        adapter.setOnLoadMoreListener(() -> {
            loadData();
        });
        HashMap<String, String> postMaps = new HashMap<>();
        postMaps.put("p", nextPage + "");
        ApiNewTyqServer.INSTANCE.myNoteIndex(postMaps, callback);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 before loadData makes the request fetch the first page and the response
        // replace the list. Load more stays disabled until handleResponse or onApiLoadError
        // re-enables it, so scrolling cannot start a second request meanwhile.
        nextPage = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void deleteOnClick(View view, TyqNoteListBean bean) {
        // Only the positive button deletes; both buttons dismiss the dialog first.
        ConfirmDialog2 dialog = new ConfirmDialog2.Builder(this).setMessage("是否删除该帖子").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteNote(bean);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    private void deleteNote(TyqNoteListBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("note_id", bean.getId());
        NormalCallbackImp listener = new NormalCallbackImp<NoteListResponse>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(final NormalResponseModel<Object> model) {
                super.onApiLoadSuccessResponseAll(model);
                // Shows the server's message, then reloads from the first page so the deleted post
                // leaves the list.
                ToastUtils.show(NewTyqMyNoteActivity.this, model.getData().getMsg());
                onRefresh();

            }

            // Overridden with an empty body, so the base class's error handling does not run for a
            // failed delete.
            @Override
            public void onApiLoadError(String message) {

            }

        };
        ApiNewTyqServer.INSTANCE.delMyCircleNote(map, listener);
    }

    @Override
    public void gzOnClick(View view, TyqNoteListBean bean) {
        NormalCallbackImp listener = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            // The server's reply message tells whether the like was added or removed
            @Override
            public void onApiLoadSuccessResponseAll(final NormalResponseModel<Object> model) {
                super.onApiLoadSuccessResponseAll(model);
                // The view must be the clicked TextView holding the like count as a plain integer.
                // For example, text 5 becomes 4 with the normal icon, or 6 with the pressed icon.
                // Any other message leaves the view unchanged.
                if ("取消点赞成功".equals(model.getData().getMsg())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_normal);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; otherwise the icon would have no area to draw in.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) view).setText(((Integer.parseInt(((TextView) view).getText() + "") - 1) + ""));
                } else if ("点赞成功".equals(model.getData().getMsg())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_pressed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) view).setText(((Integer.parseInt(((TextView) view).getText() + "") + 1) + ""));
                }

            }
        };
        new HashMap<>();
        HashMap<String, String> map11 = new HashMap<>();
        // The like request carries the stored user id and the post id.
        map11.put("uid", UserPreferences.instance.getId());
        map11.put("note_id", "" + bean.getId());
        ApiNewTyqServer.INSTANCE.addCircleNoteSupport(map11, listener);
    }
}
