/*
 * Shows a paged, pull-to-refresh list of circle posts for the signed-in user: one strip row
 * holding the user's circles, followed by one row per post. loadData builds the request from
 * pageIndex, the user id and firstGetTime. Its callback turns the response into adapter rows,
 * replacing the list on page 0 and appending on later pages. onRefresh resets pageIndex to 0 and
 * reloads. The adapter reports like taps to gzOnClick, which sends the like request and patches
 * the tapped TextView, and delete taps to onDelete, which asks for confirmation before deleteNote
 * removes the post and refreshes.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyqMainAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.NewTyqMainBean;
import com.pelranex.dongbao.bean.TyqMyCircleBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NoteListResponse;
import com.pelranex.dongbao.bean.responseBean.TyqListResponse;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TyqMyFragment extends MyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, TyqMainAdapter.NoteDeleteListener
        , TyqMainAdapter.NoteLikeListener, NewTyqFragment.AppBarStateListener, NewTyqFragment.PageRefreshable {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TyqMainAdapter adapter;
    /**
     * Page number sent as "p". onRefresh resets it to 0, and after each response it takes the
     * server's next_page. So 0 means the first page, and after a response it also means no page
     * follows.
     */
    private int pageIndex = 0;
    /**
     * Starts as the device clock, then each response overwrites it with its first_get_time. It is
     * sent with every request, and onRefresh does not reset it.
     */
    private long firstGetTime=System.currentTimeMillis();
    /**
     * Circle id of the first post in the latest page-0 response. It keeps its old value when that
     * page has no posts, and it is what getEmptyHint returns.
     */
    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyq_hot;
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_note);
        OwnLinearLayoutManager linearLayoutManager = new OwnLinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new TyqMainAdapter(getContext());
        adapter.setLikeListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The load-more listener re-enters loadData, which then asks for the page held in
        // pageIndex, that is, the previous response's next_page.
        BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };

        NormalCallbackImp<TyqListResponse> callback = new NormalCallbackImp<TyqListResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TyqListResponse tyqListResponse) {
                handleResponse(tyqListResponse);
            }

            public void handleResponse(TyqListResponse list) {
                super.onApiLoadSuccess(list);
                // An empty or missing post list runs the no-data path, which ends load-more and
                // drops the listener. The rows below are still built and shown, so page 0 can
                // still show the circle strip.
                if (list.list.new_circle_note == null || list.list.new_circle_note.size() == 0) {
                    onApiLoadNoData();
                }
                firstGetTime=list.first_get_time;
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // Appended after the user's circles as a final entry with an empty image and type
                // "loadMore". It is added only when my_circle is non-null.
                TyqMyCircleBean myCircleBean = new TyqMyCircleBean();
                myCircleBean.setImage("");
                myCircleBean.setType("loadMore");
                //我的圈子
                if (list.list.my_circle != null)
                    list.list.my_circle.add(myCircleBean);
                List<NewTyqMainBean> itemDatas = new ArrayList<>();

                //我的圈子
                if (list.list.my_circle != null) {
                    // A single row of itemType 1 carries the whole circle list, so the strip is
                    // one adapter item however many circles there are.
                    NewTyqMainBean myCircleItem = new NewTyqMainBean();
                    myCircleItem.myCircleBeen = list.list.my_circle;
                    myCircleItem.itemType = 1;
                    itemDatas.add(myCircleItem);
                }

                //新消息
                if (list.list.new_circle_note != null) {
                    // Each post becomes its own row of itemType 2, in the order the server sent
                    // them.
                    for (int i = 0; i < list.list.new_circle_note.size(); i++) {
                        NewTyqMainBean newNoteItem = new NewTyqMainBean();
                        newNoteItem.tyqNoteListBean = list.list.new_circle_note.get(i);
                        newNoteItem.itemType = 2;
                        itemDatas.add(newNoteItem);
                    }
                }

                // pageIndex is still the page just requested, so 0 means a fresh list. All rows
                // are replaced and the first post's circle id is kept; later pages only append.
                if (pageIndex == 0) {
                    if (list.list.new_circle_note != null && list.list.new_circle_note.size()!=0)
                        circleId =list.list.new_circle_note.get(0).getCircle_id();
                    adapter.setNewData(itemDatas);
                } else {
                    adapter.addData(itemDatas);
                }

                // Example: requesting p=0 and getting next_page 1 makes the next load-more request
                // p=1. A next_page of 0 closes load-more and puts pageIndex back to 0 for the next
                // refresh.
                pageIndex = (int) list.next_page;
                if (list.next_page == 0) {
                    adapter.loadMoreEnd(false);
                }


            }

            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.loadMoreEnd(false);
                adapter.setOnLoadMoreListener(null);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
                // loadMoreFail after loadMoreComplete leaves the footer in its failed state, so the
                // user can retry load-more.
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
            }
        };

        // With no stored user id and the parent at position 1, the login screen opens and no
        // request is sent. Because of the &&, the parent is cast only when the id is empty.
        if (TextUtils.isEmpty(UserPreferences.instance.getId()) && ((NewTyqFragment) getParentFragment()).getCurrentPosition() == 1) {
            ActivityNavigator.startLogin(getActivity());
        } else {

            // Re-attached on every request because the no-data path sets the listener to null.
            adapter.setOnLoadMoreListener(requestLoadMoreListener);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("p", pageIndex + "");
            hashMap.put("uid", UserPreferences.instance.getId());
            hashMap.put("first_get_time", firstGetTime+"");
            ApiNewTyqServer.INSTANCE.getTyqMy(hashMap, callback);

        }


    }

    @Override
    public void onRefresh() {
        // pageIndex must be 0 before loadData runs so that the response replaces the list.
        // Load-more is switched off so a footer request cannot run during the refresh; the success
        // and error callbacks switch it back on.
        pageIndex = 0;
        adapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public String getEmptyHint() {
        return circleId;
    }

    /**
     * Sends a like toggle for the post, and the response message decides the new state. The tapped
     * view must be a TextView showing a plain integer: its icon is swapped and its number moves by
     * one.
     */
    @Override
    public void gzOnClick(View view, final TyqNoteListBean bean) {
        NormalCallbackImp<InfoBean> infoBeanNormalCallBackImp = new NormalCallbackImp<InfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> t) {
                super.onApiLoadSuccessResponseAll(t);
                // Compares exact server messages. The first text sets the normal icon and lowers
                // the count by one, and the second sets the pressed icon and raises it by one. Any
                // other message changes nothing. Example: "12" becomes "11" or "13".
                if ("取消点赞成功".equals(t.getData().getMsg())) {

                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_normal);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) view).setText((Integer.parseInt((((TextView) view).getText()) + "") - 1) + "");
                } else if ("点赞成功".equals(t.getData().getMsg())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_pressed);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) view).setText((Integer.parseInt((((TextView) view).getText()) + "") + 1) + "");
                }
            }

        };

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", UserPreferences.instance.getId());
        hashMap.put("note_id", bean.getId()+"");
        ApiNewTyqServer.INSTANCE.addCircleNoteSupport(hashMap, infoBeanNormalCallBackImp);

    }

    /**
     * App bar state changes from the parent need no handling in this list.
     */
    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {

    }


    /**
     * Lets the parent reload this page; it does the same as a pull-down refresh.
     */
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onDelete(View view, final TyqNoteListBean bean) {

        // Deletion happens only after the positive button; the negative button just closes the
        // dialog.
        new ConfirmDialog2.Builder(getActivity()).setMessage("是否删除该帖子")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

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

        }).create().show();

    }


    /**
     * Sends the post id to the delete endpoint. On success it toasts the server's message and
     * refreshes from page 0 so the list no longer holds the post.
     */
    private void deleteNote(TyqNoteListBean bean) {
        NormalCallbackImp<NoteListResponse> normalCallbackImp = new NormalCallbackImp<NoteListResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> t) {
                super.onApiLoadSuccessResponseAll(t);
                ToastUtils.showToast(getActivity(), t.getData().getMsg());
                onRefresh();
            }

            @Override
            public void onApiLoadError(String msg) {

            }

        };

        HashMap<String, String> parmaMap = new HashMap<>();
        parmaMap.put("note_id", bean.getId());
        ApiNewTyqServer.INSTANCE.delMyCircleNote(parmaMap, normalCallbackImp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 7 reloads the list when the result code is 200. Any other
        // result code switches the parent NewTyqFragment back to tab 0.
        if (requestCode == 7) {
            if (resultCode == 200) {
                onRefresh();
            } else {
                ((NewTyqFragment) getParentFragment()).setCurrentTab(0);
            }
        }
    }
}
