/*
 * Shows a paged feed of hot circle-notes: an optional row of hot circles on the first page
 * followed by one row per note, with pull to refresh and load more. loadData sends the page, user
 * id and a server-supplied first-get time; each response is turned into NewTyqMainBean rows that
 * replace the list on page 0 and are appended otherwise. The stored page advances to the server's
 * next_page, and a next_page of 0 or an empty note list ends loading more. Delete and like actions
 * come back from the adapter through the listener interfaces: delete asks for confirmation, calls
 * the server and then refreshes from page 0. Like updates the tapped count view according to the
 * server's reply message.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyqMainAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.NewTyqMainBean;
import com.pelranex.dongbao.bean.TyqHotCircleListBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NoteListResponse;
import com.pelranex.dongbao.bean.responseBean.TyqListResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter calls onDelete and gzOnClick through the note listeners, while NewTyqFragment can
 * call refresh, getEmptyHint and the app-bar callbacks on this fragment.
 */
public class TyqHotFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, TyqMainAdapter.NoteDeleteListener, TyqMainAdapter.NoteLikeListener, NewTyqFragment.AppBarStateListener, NewTyqFragment.PageRefreshable {
    //下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TyqMainAdapter adapter;
    /**
     * Set from the first note of a non-empty page-0 response and returned by getEmptyHint; it
     * stays null until such a response arrives.
     */
    private String firstCircleId;

    /**
     * The page the next request asks for; 0 means the first page, and it is replaced by the
     * server's next_page after each success.
     */
    private int page = 0;
    /**
     * Cleared after the first successful response.
     */
    private boolean firstLoad = true;

    /**
     * Starts as this fragment's creation time and is then replaced by the server's first_get_time
     * on every success; each request sends the current value back.
     */
    private long firstGetTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyq_hot;
    }

    @Override
    protected void initView() {
        super.initView();

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_note);
        OwnLinearLayoutManager manager = new OwnLinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new TyqMainAdapter(getContext());
        adapter.setLikeListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Load-more simply calls loadData again, which sends the page stored by the last success,
        // so reaching the end of the list fetches the next page.
        BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener =new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };

        NormalCallbackImp<TyqListResponse> callback = new NormalCallbackImp<TyqListResponse>() {
            @Override
            public void onApiLoadSuccess(TyqListResponse response) {
                super.onApiLoadSuccess(response);

                // A non-null but empty note list ends load-more and removes the listener, yet the
                // rest of this method still runs, so page 0 can still show the hot-circle row.
                if (response.list.new_circle_note != null && response.list.new_circle_note.size() == 0) onApiLoadNoData();

                firstGetTime = response.first_get_time;

                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Load-more is switched back on here because onRefresh turns it off while the
                // first page is being fetched.
                adapter.setEnableLoadMore(true);

                // A placeholder entry with type "loadMore" and an empty image is appended after
                // the real hot circles, so it is always the last cell of that row.
                TyqHotCircleListBean moreBean = new TyqHotCircleListBean();
                moreBean.setImage("");
                moreBean.setType("loadMore");
                if (response.list.hot_circle != null) {
                    response.list.hot_circle.add(moreBean);
                }

                List<NewTyqMainBean> tyqMainBeen = new ArrayList<>();
                // The hot-circle row heads the first page only.
                if (response.list.hot_circle != null && page == 0) {
                    NewTyqMainBean bean = new NewTyqMainBean();
                    bean.hotCircleListBeen = response.list.hot_circle;
                    // The hot-circle row is tagged itemType 0 and each note row itemType 2; the
                    // whole hot-circle list goes into one row.
                    bean.itemType = 0;
                    tyqMainBeen.add(bean);
                }
                if (response.list.new_circle_note != null) {
                    for (int i = 0; i < response.list.new_circle_note.size(); i++) {
                        NewTyqMainBean bean = new NewTyqMainBean();
                        bean.tyqNoteListBean = response.list.new_circle_note.get(i);
                        bean.itemType = 2;
                        tyqMainBeen.add(bean);
                    }
                }
                // Page 0 replaces the whole list and remembers the first note's circle id; later
                // pages append their notes.
                if (page == 0) {

                    if (response.list.new_circle_note != null && response.list.new_circle_note.size() != 0) {
                        firstCircleId = response.list.new_circle_note.get(0).getCircle_id();
                    }
                    // setNewData drops every earlier row, including notes from pages loaded before
                    // a refresh.
                    adapter.setNewData(tyqMainBeen);
                } else {
                    adapter.addData(tyqMainBeen);
                }

                // If the server answers next_page 3, the next load-more sends p=3; if it answers
                // 0, the check below ends load-more.
                page = response.next_page;

                if (response.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }

                firstLoad = false;

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Marking load-more as failed leaves the load-more listener set, so a later
                // load-more retries the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                // With the listener removed, no further load-more requests fire until the next
                // loadData sets it again.
                adapter.setOnLoadMoreListener(null);
            }
        };

        // The listener is set on every call, which restores it after onApiLoadNoData removed it,
        // for example on the next pull to refresh.
        adapter.setOnLoadMoreListener(requestLoadMoreListener);

        HashMap<String, String> map = new HashMap<>();

        map.put("p", page + "");
        map.put("uid", UserPreferences.instance.getId());
        // The first-get time from the previous response goes out with the request; a fresh
        // fragment sends its creation time instead.
        map.put("first_get_time", firstGetTime+"");

        ApiNewTyqServer.INSTANCE.getTyqHot(map, callback);

    }

    @Override
    public void onRefresh() {
        page = 0;
        // Turning load-more off while page 0 is requested keeps a scroll-triggered load from
        // starting a second request before the refresh answers.
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public String getEmptyHint() {
        // Returns the circle id remembered from page 0, or null if no page-0 response has carried
        // notes.
        return firstCircleId;
    }


    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {

    }

    @Override
    public void refresh() {
        // An external refresh goes through the same path as a pull to refresh, resetting to page
        // 0.
        onRefresh();
    }

    @Override
    public void onDelete(View view, final TyqNoteListBean tyqNoteListBean) {
        // Only the positive button goes on to deleteNote; the negative button just closes the
        // dialog.
        new ConfirmDialog2.Builder(getActivity())
                .setMessage("是否删除该帖子")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteNote(tyqNoteListBean);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Sends the note id to the delete endpoint; on success it shows the server's message and
     * refreshes from page 0, so the list no longer holds the deleted note.
     */
    private void deleteNote(TyqNoteListBean tyqNoteListBean) {
        NormalCallbackImp<NoteListResponse> callback = new NormalCallbackImp<NoteListResponse>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadError(String message) {

            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseAll) {
                super.onApiLoadSuccessResponseAll(responseAll);
                ToastUtils.showToast(getActivity(), responseAll.getData().getMsg());
                onRefresh();
            }

        };

        HashMap<String, String> map = new HashMap<>();

        map.put("note_id", tyqNoteListBean.getId());

        ApiNewTyqServer.INSTANCE.delMyCircleNote(map, callback);

    }

    @Override
    public void gzOnClick(final View view, TyqNoteListBean tyqNoteListBean) {
        NormalCallbackImp callback = new NormalCallbackImp<InfoBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> responseAll) {
                super.onApiLoadSuccessResponseAll(responseAll);
                if ("取消点赞成功".equals(responseAll.getData().getMsg())) {
                    Drawable dianzan_dark = getResources().getDrawable(R.drawable.dianzan_normal);
                    /// 这一步必须要做,否则不会显示.
                    dianzan_dark.setBounds(0, 0, dianzan_dark.getMinimumWidth(), dianzan_dark.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(dianzan_dark, null, null, null);
                    ((TextView) view).setText(Integer.parseInt(((TextView) view).getText() + "") - 1 + "");
                } else if ("点赞成功".equals(responseAll.getData().getMsg())) {
                    Drawable dianzan_dark = getResources().getDrawable(R.drawable.dianzan_pressed);
                    /// 这一步必须要做,否则不会显示.
                    dianzan_dark.setBounds(0, 0, dianzan_dark.getMinimumWidth(), dianzan_dark.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(dianzan_dark, null, null, null);
                    ((TextView) view).setText(Integer.parseInt(((TextView) view).getText() + "") + 1 + "");
                }

            }

        };

        Map<String, String> params = new HashMap<>();

        // The like toggle request carries the current user's id and the note id; the server's
        // reply message, not local state, decides which way the view changes.
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("uid", UserPreferences.instance.getId());
        map2.put("note_id", tyqNoteListBean.getId() + "");

        ApiNewTyqServer.INSTANCE.addCircleNoteSupport(map2, callback);
    }
}
