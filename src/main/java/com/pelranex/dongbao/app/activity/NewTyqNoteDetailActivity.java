/*
 * Shows one circle post with its paged comments, and sends comments, likes and deletions for it.
 * loadData is the single request entry point: callers set the action field first, and loadData
 * then fetches a comment page (0), posts a comment (1) or toggles a like (2). After a successful
 * comment, like or delete, the callbacks reset action and page to 0 and call loadData again, so
 * the list is rebuilt from the first page. The params field is shared: the reply click handlers
 * fill it in advance, and the send path adds the text. items holds one header row (type 2)
 * followed by comment rows (type 1).
 */
package com.pelranex.dongbao.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.NoteDetailAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.NewTyqNoteDetailBean;
import com.pelranex.dongbao.bean.TyqNoteListBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlBean;
import com.pelranex.dongbao.bean.responseBean.NewTyqNoteDetailPlResponse;
import com.pelranex.dongbao.bean.responseBean.NoteListResponse;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiNewTyqServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.ActionSheetDialog;
import com.pelranex.dongbao.widget.ConfirmDialog2;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子帖子页
 */
public class NewTyqNoteDetailActivity extends MyBaseActivity implements View.OnClickListener,
    NoteDetailAdapter.NoteDeleteListener, NoteDetailAdapter.NoteItemListener {

    private RecyclerView recyclerView ;
    private TextView sendButton;
    private NoteDetailAdapter adapter;
    private TextView supportView;
    private TextView commentCountView;
    private EditText commentInput;
    private LinearLayout bottomLayout;
    /**
     * Page number sent as "p"; 0 is the first page. It is set from next_page after each non-empty
     * page, so it returns to 0 when the server reports no more pages.
     */
    private int page = 0;
    /**
     * noteId comes from the "data" extra's id or, failing that, the "id" extra. commentId is read
     * only when there is no "data" extra; when it is non-empty, fetches send it as comment_id and
     * the header row is flagged isNewTyqMessageDetail.
     */
    private String noteId,commentId;             //帖子id. 评论id
    private int action = 0;             //0，拉取评论信息; 1 评论， 2,点赞（取消点赞）
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * Post shown in the header. It is null when the screen is opened by id, and it is replaced by
     * response.list whenever the header is rebuilt.
     */
    private TyqNoteListBean note;
    /**
     * At send time, 0 builds fresh params. 1 and 2 reuse the params prepared by
     * onMainClickListener and onChildClickListener.
     */
    private int commentType = 0;    //0:主， 1:评论的评论， 2:评论的评论回复
    /**
     * Backing list handed to the adapter on page 0 and on empty responses; later pages go straight
     * to the adapter.
     */
    private List<NewTyqNoteDetailBean> items = new ArrayList<>();
    /**
     * Stays true until the first non-empty page arrives. Together with page == 0, it decides
     * whether the header row is rebuilt.
     */
    private boolean firstLoad = true;
    /**
     * Request parameters for comments and likes. Each reply-target selection replaces it, and so
     * does each like request.
     */
    private HashMap<String,String> params;
    /**
     * Set only by the send button and cleared when the comment/like request succeeds or fails.
     * While it is true, later taps on send do nothing.
     */
    private boolean sending = false;
    /**
     * Server time from the last fetch, echoed back as first_get_time on every fetch; it is 0
     * before the first response.
     */
    private long firstGetTime;
    private InputMethodManager inputMethodManager;
    /**
     * Kept in a field so the item listener created with it can dismiss it.
     */
    private ActionSheetDialog actionSheet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tyq_note_detail;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // When a post is passed in, it is shown at once as the header row, before any fetch
        // returns.
        note = (TyqNoteListBean) getIntent().getSerializableExtra("data");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = (ImageView) findViewById(R.id.base_back);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.base_share);
        shareButton.setOnClickListener(this);
        commentCountView = (TextView) findViewById(R.id.tyq_list_xx);
        commentCountView.setOnClickListener(this);
        supportView = (TextView) findViewById(R.id.tyq_list_gz);
        supportView.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_item);
        bottomLayout.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.fbzb);
        sendButton = (TextView) findViewById(R.id.fb);
        sendButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter = new NoteDetailAdapter(this);
        adapter.setNoteListener(this);
        adapter.setDeleteListener(this);
        recyclerView.setAdapter(adapter);
        if (note!=null){
            noteId = note.getId();
            NewTyqNoteDetailBean item = new NewTyqNoteDetailBean();
            item.mData = note;
            item.mItemType = 2;
            items.add(item);
        }else {
            // Opened by id: items stays empty until the first response builds the header from
            // response.list.
            noteId = getIntent().getStringExtra("id");
            commentId = getIntent().getStringExtra("comment_id");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Load more re-enters loadData with action 0, so it fetches the page stored in page by the
        // previous response.
        BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        };
        // Handles comment-page fetches: it updates counts and the like icon, then merges this
        // page's comments into the list.
        final NormalCallbackImp circleNoteCallback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object o) {
                NewTyqNoteDetailPlResponse response = (NewTyqNoteDetailPlResponse) o;
                handleResponse(response);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
            public void handleResponse(NewTyqNoteDetailPlResponse response) {
                super.onApiLoadSuccess(response);
                // Stored so the next fetch sends back the time of this one.
                firstGetTime = response.first_get_time;
                // An empty or missing count is shown as "0", so the like handler can always parse
                // the text as an int.
                if (TextUtils.isEmpty(response.list.getComment_num())) {
                    commentCountView.setText("0");
                }else {
                    commentCountView.setText(response.list.getComment_num());
                }
                if (TextUtils.isEmpty(response.list.getSupport_num())) {
                    supportView.setText("0");
                }else {
                    supportView.setText(response.list.getSupport_num());
                }
                // Any is_support value other than 1 shows the normal icon; only 1 shows the
                // pressed icon.
                if (1 != response.list.getIs_support()) {
                    //点赞
                    Drawable nav_icon = getResources().getDrawable(R.drawable.dianzan_normal);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set before the call or the icon would not show.
                    nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                    supportView.setCompoundDrawables(nav_icon, null, null, null);
                } else if (1 == response.list.getIs_support()){
                    Drawable nav_icon = getResources().getDrawable(R.drawable.dianzan_pressed);
                    nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                    supportView.setCompoundDrawables(nav_icon, null, null, null);
                }
                adapter.loadMoreComplete();
                adapter.setEnableLoadMore(true);
                // The header is rebuilt when the screen was opened by id, or when page 0 is
                // reloaded after the first load. Example: opened with a post, the first fetch
                // keeps the seeded header; after sending a comment, page is 0 and firstLoad is
                // false, so the header is rebuilt.
                if ((!firstLoad&&page==0)||note==null){
                    items.clear();
                    items = new ArrayList<>();
                    NewTyqNoteDetailBean item = new NewTyqNoteDetailBean();
                    if (note==null) {
                        // The header uses the earlier note if there is one. note is then set to
                        // this response's post, so the next rebuild uses it.
                        item.mData = response.list;
                    } else {
                        item.mData = note;
                    }
                    item.mItemType = 2;
                    if(!TextUtils.isEmpty(commentId)){
                        item.isNewTyqMessageDetail = true;
                    }else {
                        item.isNewTyqMessageDetail = false;
                    }
                    items.add(item);
                    note = response.list;
                }

                // With an empty comment list, only the existing items (at most the header) are
                // shown and load more is shut off; page and firstLoad are left as they were.
                if (response.list.new_circle_comment.size() == 0) {
                    onApiLoadNoData();
                } else {
                    List<NewTyqNoteDetailBean> pageItems = new ArrayList<>();
                    for (int i = 0; i < response.list.new_circle_comment.size(); i++) {
                        NewTyqNoteDetailBean  item = new NewTyqNoteDetailBean();
                        item.mPlData = response.list.new_circle_comment.get(i);
                        item.mItemType = 1;
                        pageItems.add(item);
                    }
                    // On page 0, items holds the header plus comments and replaces the adapter
                    // data. On later pages, only this page's comments are appended.
                    if (page == 0){
                        items.addAll(pageItems);
                        adapter.setNewData(items);
                    }else {
                        adapter.addData(pageItems);
                    }
                    // next_page becomes the page for the next load-more. Example: 0 leads to 1; if
                    // page 1 returns next_page 0, page becomes 0 and loading more ends.
                    page = response.next_page;
                    if (response.next_page==0) {
                        adapter.loadMoreEnd(false);
                    }
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
            // Re-enables loading and marks it failed, so the user can trigger the same page again;
            // page is unchanged.
            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
            }
            // Removes the load-more listener; the next action-0 fetch installs it again.
            @Override
            public void onApiLoadNoData() {
                super.onApiLoadNoData();
                adapter.setNewData(items);
                adapter.loadMoreEnd(false);
                adapter.setOnLoadMoreListener(null);
            }
        };
        // Shared by comment and like requests. It tells them apart by the action value set before
        // the request was sent.
        final NormalCallbackImp commentCallback = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqNoteDetailActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> response) {
                super.onApiLoadSuccessResponseAll(response);
                // Both branches show the server's message as it is.
                if(action == 1) {
                    if("评论成功".equals(response.getData().getMsg())){
                        ToastUtils.show(NewTyqNoteDetailActivity.this,response.getData().getMsg());
                    }else {
                        ToastUtils.show(NewTyqNoteDetailActivity.this,response.getData().getMsg());
                    }
                    // After a comment, the keyboard is hidden, the input bar is closed and the
                    // text is cleared so it is not sent again.
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if(bottomLayout.getVisibility()==View.VISIBLE){
                        bottomLayout.setVisibility(View.GONE);
                    }
                    commentInput.setText("");
                } else if (action == 2) {
                    // The count is adjusted from the text on screen, relying on the "0" default.
                    // If the message matches neither string, the icon and count stay as they are.
                    if("取消点赞成功".equals(response.getData().getMsg())) {
                        //点赞
                        Drawable nav_icon = getResources().getDrawable(R.drawable.dianzan_normal);
                        nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                        supportView.setCompoundDrawables(nav_icon, null, null, null);
                        supportView.setText(Integer.parseInt(supportView.getText()+"")-1+"");
                    } else if ("点赞成功".equals(response.getData().getMsg())){
                        Drawable nav_icon = getResources().getDrawable(R.drawable.dianzan_pressed);
                        nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());
                        supportView.setCompoundDrawables(nav_icon, null, null, null);
                        supportView.setText(Integer.parseInt(supportView.getText()+"")+1+"");
                    }
                }
                // sending is cleared so send works again. Then page 0 is refetched to show the new
                // comment or like state.
                sending = false;
                action = 0;
                page = 0;
                loadData();
            }

            // No reload on failure; only the guards are reset, so the typed text stays in the
            // input.
            @Override
            public void onApiLoadError(String errorMsg) {
                super.onApiLoadError(errorMsg);
                sending = false;
                action = 0;
            }
        };
        // The fetch builds a local map, so the shared params field is not touched by paging.
        if (action == 0 ) {         //拉取评论信息
            adapter.setOnLoadMoreListener(onLoadMoreListener);
            final HashMap<String, String> params = new HashMap<>();
            params.put("p", "" + page);
            params.put("note_id", "" + noteId);
            String uid =  UserPreferences.instance.getId();
            params.put("uid", uid);
            params.put("first_get_time", ""+firstGetTime);
            // comment_id is added only when the screen was opened with one.
            if (!TextUtils.isEmpty(commentId)) {
                params.put("comment_id", ""+commentId);
            }
            ApiNewTyqServer.INSTANCE.getCircleNoteData(params, circleNoteCallback);
        } else if (action == 1) {          //评论
            // A top-level comment gets fresh params. Replies (1 or 2) send the map prepared when
            // the reply target was tapped.
            if (commentType == 0) {
                params = new HashMap<>();
                String uid =  UserPreferences.instance.getId();
                params.put("uid", uid);
                params.put("note_id", ""+ noteId);
                params.put("content",commentInput.getText()+"");
            }
            // Written again so the text sent is the current input, not what onChildClickListener
            // captured at selection time.
            params.put("content", commentInput.getText()+"");
            ApiNewTyqServer.INSTANCE.commentCircleNote(params, commentCallback);
        } else if (action == 2) {           //点赞
            // A like builds a new map and replaces the field, so any reply params prepared earlier
            // are gone.
            params = new HashMap<>();
            String uid =  UserPreferences.instance.getId();
            params.put("uid", uid);
            params.put("note_id", ""+ noteId);
            ApiNewTyqServer.INSTANCE.addCircleNoteSupport(params, commentCallback);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb:
                // action is set before loadData so it takes the comment branch. sending is set
                // after the request is issued and blocks repeat taps until the callback clears it.
                if(!sending) {
                    action = 1;
                    loadData();
                    sending = true;
                }
                break;
            case R.id.bottom_item:
                if(bottomLayout.getVisibility()==View.VISIBLE){
                    bottomLayout.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.base_back:
                finish();
                break;
            // Opens the input bar for a top-level comment by setting commentType to 0.
            case R.id.tyq_list_xx:
                commentType = 0;
                bottomLayout.setVisibility(View.VISIBLE);
                commentInput.setHint(getString(R.string.ndhfdl));
                break;
            case R.id.tyq_list_gz:
                // Unlike send, this path has no guard, so each tap issues another like request.
                action = 2;
                loadData();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the input bar is open, Back only closes it and the keyboard. The event is not
        // passed to super, so the activity stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(commentInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMainClickListener(final NewTyqNoteDetailPlBean bean) {
        // A comment by someone else (mid differs from the current user id) is prepared as a reply:
        // comment_id and f_comment_id are both that comment's id. A comment by the current user
        // opens a copy/delete sheet instead. note must be non-null here.
        if (!UserPreferences.instance.getId().equals(bean.getMid())) {
            commentType = 1;
            commentInput.setHint("评论：回复" + bean.getName() + "的评论");
            bottomLayout.setVisibility(View.VISIBLE);
            params = new HashMap<>();
            String uid =  UserPreferences.instance.getId();
            params.put("uid", uid);
            params.put("note_id", ""+ note.getId());
            params.put("comment_id", ""+bean.getId());
            params.put("f_comment_id", ""+bean.getId());
        } else {
            actionSheet = new ActionSheetDialog.ActionSheetBuilder(this)
                    .setCancelable(true)
                    .setItems(R.array.copy_delete)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            actionSheet.dismiss();
                            // Positions follow R.array.copy_delete: 0 copies the text, 1 deletes
                            // the comment; any other position does nothing.
                            switch (position) {
                                case 0:
                                    copyToClipboard(bean.getContent());
                                    break;
                                case 1:
                                    deleteComment(bean.getId());
                            }
                        }
                    })
                    .build();
            actionSheet.show();
        }
    }

    @Override
    public void onMainLongClickListener(final NewTyqNoteDetailPlBean bean) {
        copyToClipboard(bean.getContent());
    }

    @Override
    public void onChildClickListener(final NewTyqNoteDetailPlBean.ChildCommentListBean bean) {
        // A reply to a child reply sends the child's id as comment_id and its getF_comment_id as
        // f_comment_id. The content stored here is overwritten at send time.
        if (!UserPreferences.instance.getId().equals(bean.getMid())) {
            commentType = 2;
            bottomLayout.setVisibility(View.VISIBLE);
            commentInput.setHint("评论：回复" + bean.getName() + "的评论");
            params = new HashMap<>();
            String uid =  UserPreferences.instance.getId();
            params.put("uid", uid);
            params.put("note_id", "" + note.getId());
            params.put("comment_id", "" + bean.getId());
            params.put("f_comment_id", ""+bean.getF_comment_id());
            params.put("content", commentInput.getText()+"");
        } else {
            actionSheet = new ActionSheetDialog.ActionSheetBuilder(this)
                    .setCancelable(true)
                    .setItems(R.array.copy_delete)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            actionSheet.dismiss();
                            switch (position) {
                                case 0:
                                    copyToClipboard(bean.getContent());
                                    break;
                                case 1:
                                    deleteComment(bean.getId());
                            }
                        }
                    })
                    .build();
            actionSheet.show();
        }
    }

    @Override
    public void onChildLongClickListener(NewTyqNoteDetailPlBean.ChildCommentListBean bean) {
        copyToClipboard(bean.getContent());
    }

    private void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // A plain-text clip with a null label replaces the current primary clip.
        ClipData mClipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(mClipData);
        ToastUtils.show(NewTyqNoteDetailActivity.this, "复制成功");
    }

    /**
     * On success, shows the server message and reloads from page 0. Failures are ignored and
     * nothing is reloaded. The parameter shadows the commentId field, which stays unchanged.
     */
    private void deleteComment(String commentId) {
        NormalCallbackImp callback = new NormalCallbackImp<NoteListResponse> () {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqNoteDetailActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> response) {
                super.onApiLoadSuccessResponseAll(response);
                ToastUtils.show(NewTyqNoteDetailActivity.this, response.getData().getMsg());
                action = 0;
                page = 0;
                loadData();
            }

            @Override
            public void onApiLoadError(String errorMsg) {
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        ApiNewTyqServer.INSTANCE.delMyCircleComment(params, callback);
    }

    @Override
    public void deleteOnClick(View view, final TyqNoteListBean bean) {
        // Deletion runs only after the positive button. The negative button only closes the
        // dialog.
        new ConfirmDialog2.Builder(this).setMessage("是否删除该帖子")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteNote(bean);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * On success, shows the server message and refetches page 0 for the same noteId. Failures are
     * ignored.
     */
    private void deleteNote(TyqNoteListBean bean) {
        NormalCallbackImp callback = new NormalCallbackImp<NoteListResponse> () {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                NewTyqNoteDetailActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> response) {
                super.onApiLoadSuccessResponseAll(response);
                ToastUtils.show(NewTyqNoteDetailActivity.this, response.getData().getMsg());
                action = 0;
                page = 0;
                loadData();
            }

            @Override
            public void onApiLoadError(String errorMsg) {
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("note_id", bean.getId());
        ApiNewTyqServer.INSTANCE.delMyCircleNote(params, callback);
    }
}
