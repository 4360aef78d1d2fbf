/*
 * Base screen for one institution's applications, shown as three lists (pending, passed, refused),
 * each with a count label. Subclasses supply the adapter for each list type, the request for all
 * three lists, the unpacking of its answer into showLists(int, List, ...) and the request for each
 * action. Every request carries institution_id. Taps on the pass, refuse or delete buttons in the
 * pending and passed lists ask for confirmation, and a successful action reloads all three lists.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.BaseBeanAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * The applications of one kind (coaches, referees) to an institution ("id"): those to pass or
 * refuse, the passed ones (deletable) and the refused ones. Subclasses give the adapter, the list
 * request and the three actions.
 */
public abstract class YdjgApplyManageActivity extends MyBaseActivity {

    private String institutionId;
    private String title;
    private String deleteMessage;
    /**
     * These initializers run inside the base constructor, before any subclass constructor body, so
     * a newAdapter override must not depend on subclass state.
     */
    private BaseBeanAdapter pendingAdapter = newAdapter(0);
    private BaseBeanAdapter agreeAdapter = newAdapter(1);
    private BaseBeanAdapter refuseAdapter = newAdapter(2);

    /**
     * Subclasses fix the title and delete question in their public no-argument constructor, which
     * Android uses to create the activity.
     */
    protected YdjgApplyManageActivity(String title, String deleteMessage) {
        this.title = title;
        this.deleteMessage = deleteMessage;
    }

    /** type 0 待审核, 1 已通过, 2 已拒绝 */
    protected abstract BaseBeanAdapter newAdapter(int type);

    /** Requests the lists; the callback hands the response to showLists(Object). */
    protected abstract void loadLists(HashMap<String, String> params, NormalCallbackImp callback);

    /**
     * Receives the raw answer of loadLists; implementations cast it and pass its counts and lists
     * to showLists(int, List, ...).
     */
    protected abstract void showLists(Object response);

    /** Puts the item's id into params and sends action 0 通过, 1 拒绝 or 2 删除. */
    protected abstract void send(int action, Object item, HashMap<String, String> params, NormalCallbackImp callback);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydjg_apply_manage;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(title);
        bindList(R.id.pending_list, pendingAdapter);
        bindList(R.id.agree_list, agreeAdapter);
        bindList(R.id.refuse_list, refuseAdapter);
        OnItemChildClickListener listener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves both adapters, so the item is read from whichever adapter
                // reported the click.
                Object item = adapter.getItem(position);
                // The clicked child view picks the action number that send receives: tv_passe
                // gives 0, tv_refuse 1 and iv_delete 2.
                switch (view.getId()) {
                    case R.id.tv_passe:
                        confirm("确定通过该申请？", 0, item);
                        break;
                    case R.id.tv_refuse:
                        confirm("确定拒绝该申请？", 1, item);
                        break;
                    case R.id.iv_delete:
                        confirm(deleteMessage, 2, item);
                        break;
                }
            }
        };
        // Only the pending and passed adapters get this listener.
        pendingAdapter.setClickListener(listener);
        agreeAdapter.setClickListener(listener);
    }

    private void bindList(int id, BaseBeanAdapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new OwnLinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Also called after every successful action, so all three lists and counts are fetched
        // again rather than one being patched.
        loadLists(params(), new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(Object data) {
                showLists(data);
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogErrorShow(msg, null);
            }
        });
    }

    /**
     * Each label wraps its count, e.g. pendingNum 3 shows 待审核(3); the counts are shown as the
     * server sends them, separately from the list sizes.
     */
    protected void showLists(int pendingNum, List pending, int agreeNum, List agree, int refuseNum, List refuse) {
        ((TextView) findViewById(R.id.pending_num)).setText("待审核(" + pendingNum + ")");
        ((TextView) findViewById(R.id.agree_num)).setText("已通过(" + agreeNum + ")");
        ((TextView) findViewById(R.id.refuse_num)).setText("已拒绝(" + refuseNum + ")");
        pendingAdapter.setNewData(pending);
        agreeAdapter.setNewData(agree);
        refuseAdapter.setNewData(refuse);
    }

    /**
     * A new map on every call, because send puts the item's id into it; a shared map would carry
     * an earlier id into the next request.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("institution_id", institutionId);
        return params;
    }

    private void confirm(String message, final int action, final Object item) {
        dialogWarningShow(message, "取消", "确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // send adds the item's id and chooses the request by action; the callback below
                // handles every action the same way.
                send(action, item, params(), new NormalCallbackImp() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onApiLoadSuccessWithMsg(String msg) {
                        ToastUtil.show(msg);
                        // Reloads all three lists, since an action can move an application from
                        // one list to another.
                        loadData();
                    }

                    @Override
                    public void onApiLoadError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
