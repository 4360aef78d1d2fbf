/*
 * Shows the selectable numbers for a team member in a five-column grid and changes the member's
 * number after the user confirms. The activity reads the "id", "admin_id" and "team_id" extras.
 * loadData fetches the number list for team_id and admin_id and replaces the adapter data. A
 * tapped item opens a confirm dialog whose OK button calls updateMemberNumber. A successful update
 * shows the server message and calls loadData again, so the grid is refreshed from the server
 * rather than edited locally.
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberNumAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.YdzdSetMemberNumBean;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class YdzdSettingFiveAddNumberActivity extends MyBaseActivity {

    /**
     * adminId is sent as member_id in both requests, so it names the member whose numbers are
     * listed and changed.
     */
    private String eventId, adminId, teamId;
    private RecyclerView recyclerView;
    private MemberNumAdapter adapter;

    @Override
    protected void initVariable() {
        super.initVariable();
        eventId = getIntent().getStringExtra("id");
        adminId = getIntent().getStringExtra("admin_id");
        teamId = getIntent().getStringExtra("team_id");
    }

    @Override
    protected void initView() {
        super.initView();
        ToastUtils.showTitle("号码设定", this);

        recyclerView = findViewById(R.id.recyclerView);
        OwnGridLayoutManager gridLayoutManager = new OwnGridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MemberNumAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at click time and captured as final, so the
                // dialog callback sends the number the user tapped.
                final YdzdSetMemberNumBean bean = (YdzdSetMemberNumBean) adapter.getItem(position);
                new ConfirmDialog2.Builder(YdzdSettingFiveAddNumberActivity.this)
                        .setMessage("是否替换该球员")
                        .setSecondButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed before the request starts; the view is
                                // passed along, but the request is built only from bean.
                                updateMemberNumber(bean, view);
                            }
                        })
                        .setFirstButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void updateMemberNumber(final YdzdSetMemberNumBean bean, final View view) {
        NormalCallbackImp calllback = new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel mode) {
                super.onApiLoadSuccessResponseAll(mode);
                // The toast text comes from the full response model through getData().getMsg().
                ToastUtils.showToast(YdzdSettingFiveAddNumberActivity.this, mode.getData().getMsg());
                // Reloading replaces the whole grid with the server's current list, so the change
                // shows without local edits.
                loadData();
            }

            @Override
            public void onApiLoadError(String failString) {
                super.onApiLoadError(failString);
                ToastUtils.showToast(YdzdSettingFiveAddNumberActivity.this, failString);
            }
        };
        HashMap<String, String> apiParams = new HashMap<>();
        // This request names the team "tid", while loadData sends the same teamId value as
        // "team_id".
        apiParams.put("tid", teamId);
        apiParams.put("member_id", adminId);
        // getNum is turned into a string because every value in the parameter map is a String.
        apiParams.put("number", String.valueOf(bean.getNum()));
        ApiOtherActivityServer.INSTANCE.updateTeamUserNumberForAndroid(apiParams, calllback);
    }

    @Override
    protected void loadData() {
        super.loadData();

        NormalCallbackImp calllback = new NormalCallbackImp() {

            @Override
            public void onApiLoadSuccess(Object model) {
                // Unchecked cast: the success model must be a list of YdzdSetMemberNumBean.
                onLoadSuccess((List<YdzdSetMemberNumBean>) model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void onLoadSuccess(List<YdzdSetMemberNumBean> list) {
                super.onApiLoadSuccess(list);
                // setNewData swaps in the new list, so repeated loads do not pile up items.
                adapter.setNewData(list);
            }
        };
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.put("team_id", teamId);
        apiParams.put("member_id", adminId);
        ApiOtherActivityServer.INSTANCE.getTeamMemberNumberAll(apiParams, calllback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_five_add_number;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }
}
