package com.pelranex.dongbao.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TyjgLeaderAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.TyjgLeaderBean;
import com.pelranex.dongbao.bean.responseBean.TyjgLeaderResponse;
import com.pelranex.dongbao.net.ApiInstitutionServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 教练管理 of an institution ("id"): coach applications to pass or refuse, the passed coaches
 * (deletable) and the refused ones.
 */
public class YdjgLeaderActivity extends MyBaseActivity {

    private String institutionId;
    private TyjgLeaderAdapter pendingAdapter = new TyjgLeaderAdapter(0);
    private TyjgLeaderAdapter agreeAdapter = new TyjgLeaderAdapter(1);
    private TyjgLeaderAdapter refuseAdapter = new TyjgLeaderAdapter(2);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydjg_leader;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("教练管理");
        bindList(R.id.pending_list, pendingAdapter);
        bindList(R.id.agree_list, agreeAdapter);
        bindList(R.id.refuse_list, refuseAdapter);
        OnItemChildClickListener listener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TyjgLeaderBean leader = (TyjgLeaderBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_passe:
                        confirm("确定通过该申请？", 0, leader);
                        break;
                    case R.id.tv_refuse:
                        confirm("确定拒绝该申请？", 1, leader);
                        break;
                    case R.id.iv_delete:
                        confirm("确定删除该教练？", 2, leader);
                        break;
                }
            }
        };
        pendingAdapter.setClickListener(listener);
        agreeAdapter.setClickListener(listener);
    }

    private void bindList(int id, TyjgLeaderAdapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new OwnLinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiInstitutionServer.INSTANCE.getInstitutionApplyLeaderList(params(), new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(Object data) {
                TyjgLeaderResponse response = (TyjgLeaderResponse) data;
                ((TextView) findViewById(R.id.pending_num)).setText("待审核(" + response.getPending_num() + ")");
                ((TextView) findViewById(R.id.agree_num)).setText("已通过(" + response.getAgree_num() + ")");
                ((TextView) findViewById(R.id.refuse_num)).setText("已拒绝(" + response.getRefuse_num() + ")");
                pendingAdapter.setNewData(response.getPending());
                agreeAdapter.setNewData(response.getAgree());
                refuseAdapter.setNewData(response.getRefuse());
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogErrorShow(msg, null);
            }
        });
    }

    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("institution_id", institutionId);
        return params;
    }

    /**
     * action 0 通过, 1 拒绝, 2 删除
     */
    private void confirm(String message, final int action, final TyjgLeaderBean leader) {
        dialogWarningShow(message, "取消", "确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                HashMap<String, String> params = params();
                params.put("id", leader.getId());
                NormalCallbackImp callback = new NormalCallbackImp() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onApiLoadSuccessWithMsg(String msg) {
                        ToastUtil.show(msg);
                        loadData();
                    }

                    @Override
                    public void onApiLoadError(String msg) {
                        ToastUtil.show(msg);
                    }
                };
                if (action == 0) {
                    ApiInstitutionServer.INSTANCE.agreeInstitutionApplyLeader(params, callback);
                } else if (action == 1) {
                    ApiInstitutionServer.INSTANCE.refuseInstitutionApplyLeader(params, callback);
                } else {
                    ApiInstitutionServer.INSTANCE.delInstitutionApplyLeaderData(params, callback);
                }
            }
        });
    }
}
