/*
 * Shows the live-streamer applications for one schedule, whose id comes from the "schedule_id"
 * extra, and lets the user accept or refuse them. loadData fetches the list and regroups it into
 * three header entries (pending, approved and refused), each holding its count and its
 * applications as sub-items for the adapter. The adapter's child clicks reach onItemChildClick,
 * which posts an accept or cancel request for that application. On success the whole list reloads
 * through onRefresh. Every request's disposable is handed to the activity through addDisposable.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.AnchorApplyAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.AnchorApplyItemBean;
import com.pelranex.dongbao.bean.AnchorApplyListBean;
import com.pelranex.dongbao.bean.responseBean.AnchorApplyResponse;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.net.ApiAnchorServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnchorApplyActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AnchorApplyAdapter.OnItemChildClickListener2 {
    /**
     * The adapter is created with the activity and bound to the list in initView. loadData
     * replaces its whole content with setNewData.
     */
    private AnchorApplyAdapter adapter = new AnchorApplyAdapter();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private String scheduleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_apply;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return "主播申请列表";
    }


    @Override
    protected void initVariable() {
        super.initVariable();
        scheduleId = getIntent().getStringExtra("schedule_id");


    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh calls onRefresh, which reloads the whole list.
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        adapter.setChildClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp<AnchorApplyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(AnchorApplyResponse model) {
                super.onApiLoadSuccess(model);
                // The headers always go in the order pending, approved, refused. Counts become
                // strings by concatenation, so a count of 3 is shown as "3".
                List<MultiItemEntity> list = new ArrayList<>();
                AnchorApplyListBean pendingItem = new AnchorApplyListBean();
                AnchorApplyListBean agreeItem = new AnchorApplyListBean();
                AnchorApplyListBean refuseItem = new AnchorApplyListBean();

                pendingItem.setmNum("" + model.getPending_num());
                pendingItem.setmTitle("等待审核的主播");
                pendingItem.setSubItems(model.getPending());
                agreeItem.setmNum("" + model.getAgree_num());
                agreeItem.setmTitle("已审核通过的主播");
                agreeItem.setSubItems(model.getAgree());
                refuseItem.setmNum("" + model.getRefuse_num());
                refuseItem.setmTitle("已拒绝的主播");
                refuseItem.setSubItems(model.getRefuse());

                list.add(pendingItem);
                list.add(agreeItem);
                list.add(refuseItem);

                adapter.setNewData(list);
                // The refresh indicator is stopped on both the success path and the error path, so
                // a failed fetch does not leave it spinning.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);


            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("schedule_id", scheduleId);

        ApiAnchorServer.getInstance().getAnchorApplyList(params, callback);
    }

    @Override
    public void onRefresh() {
        // Ends any pending load-more state before reloading. This is also called after an accept
        // or cancel, to show the updated groups.
        adapter.loadMoreComplete();
        loadData();
    }

    /**
     * The clicked entity must be an AnchorApplyItemBean, which is a child row; the cast fails for
     * a header entry. Sends schedule_id and the application's id, then on success toasts the
     * message from the response data and reloads.
     */
    private void agreeApply(MultiItemEntity item) {
        final AnchorApplyItemBean itemBean = (AnchorApplyItemBean) item;

        NormalCallbackImp callback = new NormalCallbackImp<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorApplyActivity.this.addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> model) {
                super.onApiLoadSuccessResponseAll(model);
                ToastUtil.show(model.getData().getMsg());
                onRefresh();
            }
        };

        HashMap<String, String> params = new HashMap<>();


        params.put("schedule_id", scheduleId);
        params.put("apply_id", itemBean.getId());

        ApiAnchorServer.getInstance().agreeAnchorApply(params, callback);

    }

    /**
     * Same flow as agreeApply, but it calls the cancel endpoint for the clicked application.
     */
    private void cancelApply(MultiItemEntity item) {
        final AnchorApplyItemBean itemBean = (AnchorApplyItemBean) item;

        NormalCallbackImp callback = new NormalCallbackImp<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                AnchorApplyActivity.this.addDisposable(d);
            }


            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> model) {
                super.onApiLoadSuccessResponseAll(model);
                ToastUtil.show(model.getData().getMsg());
                onRefresh();
            }
        };

        HashMap<String, String> params = new HashMap<>();


        params.put("schedule_id", scheduleId);
        params.put("apply_id", itemBean.getId());

        ApiAnchorServer.getInstance().cancelAnchorApply(params, callback);

    }

    @Override
    public void onItemChildClick(View view, MultiItemEntity item) {
        // tv_passe accepts and tv_refuse cancels; clicks on any other child id are ignored.
        switch (view.getId()) {
            case R.id.tv_passe:
                agreeApply(item);
                break;
            //取消申请
            case R.id.tv_refuse:
                cancelApply(item);
                break;
        }
    }


}
