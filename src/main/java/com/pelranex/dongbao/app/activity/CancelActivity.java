/*
 * Lists the cancellable records of one schedule and lets the user revoke one of them. The InfoBean
 * passed under the "info" extra supplies schedule_id and race_id for both requests. loadData
 * fetches the records and rebuilds one row per record, and each row's delete button opens a
 * confirmation dialog. Tapping a button stores its record in selectedRecord; confirming calls
 * deleteRecord, which reads that field, sends the delete request and on success reloads the list
 * through loadData. Both requests hand their Disposable to the activity through addDisposable.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.CancelBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.NetUtil;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiZbhdServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class CancelActivity extends MyBaseActivity {

    /**
     * Session singleton; an empty id means no user is logged in, which sends a delete tap to the
     * login screen instead of the dialog.
     */
    private UserPreferences userSession;

    private LinearLayout cancelContainer;

    /**
     * Read in initVariable from the "info" extra; loadData and deleteRecord read its fields
     * without a null check, so the starting intent must carry it.
     */
    private InfoBean scheduleInfo;

    /**
     * Record of the most recently tapped delete button, set in the click handler before the dialog
     * shows and read by deleteRecord after confirmation.
     */
    private CancelBean selectedRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zd;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        userSession = UserPreferences.INSTANCE;
        scheduleInfo = (InfoBean)getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initView() {
        setTitleText("撤销操作");
        cancelContainer = (LinearLayout) findViewById(R.id.linear_cancel);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // This callback's onApiLoadSuccess casts the payload to CancelBean and forwards it to
        // bindRecords, which still runs the base success handling first.
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {

            public void bindRecords(CancelBean response) {
                super.onApiLoadSuccess(response);
                LayoutInflater inflater = (LayoutInflater)CancelActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // An empty info list just clears the container, so deleting the last record
                // removes its row on the reload.
                if (response.getInfo().size() > 0) {
                    final List records = response.getInfo();
                    // Clearing first keeps a reload after a deletion from appending rows beside
                    // the old ones.
                    cancelContainer.removeAllViews();
                    for (int i = 0;i < records.size(); i++) {
                        View row = inflater.inflate(R.layout.activity_cancel_item, null);
                        CircleImageView avatarView = (CircleImageView)row.findViewById(R.id.image);
                        TextView sideView = (TextView)row.findViewById(R.id.zk);
                        TextView messageView = (TextView)row.findViewById(R.id.content);
                        LinearLayout deleteButton = (LinearLayout)row.findViewById(R.id.delete);
                        // The avatar is loaded only when a path is present, and that path is
                        // appended to API_BASE_URL.
                        if ((((CancelBean) records.get(i)).getMember_avator() != null))
                            MyApplication.getInstance().loadImage(avatarView, ApiConfig.API_BASE_URL + ((CancelBean)records.get(i)).getMember_avator());
                        if (((CancelBean) records.get(i)).getMessage() != null) {
                            messageView.setText(((CancelBean)records.get(i)).getMessage());
                        }
                        // The row's record travels on the button's tag so the listener knows which
                        // record was tapped.
                        deleteButton.setTag(records.get(i));
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                selectedRecord = (CancelBean)view.getTag();
                                // Checks run in order: no network shows a toast, then no logged-in
                                // user opens LoginActivity, and only then does the confirmation
                                // dialog appear.
                                if (NetUtil.isNetworkAvailable(CancelActivity.this)) {
                                    if (!userSession.getId().equals("")) {
                                        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(CancelActivity.this);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which)  {
                                                dialog.dismiss();
                                                deleteRecord();
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setMessage("确定撤销" + selectedRecord.getMessage());
                                        builder.create().show();
                                    } else {
                                        startActivity(new Intent(CancelActivity.this, LoginActivity.class));
                                    }
                                } else {
                                    ToastUtils.show(CancelActivity.this, "无网络");
                                }
                            }
                        });
                        // team_type 1 labels the row as the home team (主队) and 2 as the away team
                        // (客队); any other value leaves the label as inflated.
                        if (1 == ((CancelBean)records.get(i)).getTeam_type()) {
                            sideView.setText("主队");
                        }
                        else if (2 == ((CancelBean)records.get(i)).getTeam_type()) {
                            sideView.setText("客队");
                        }
                        cancelContainer.addView(row);
                    }
                } else cancelContainer.removeAllViews();
            }

            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                CancelActivity.this.addDisposable(d);
            }

            public void onApiLoadSuccess(Object data) {
                bindRecords((CancelBean)data);
            }
        };
        // Both ids come from the scheduleInfo extra, so the list matches the schedule the screen
        // was opened for.
        HashMap params = new HashMap();
        params.put("schedule_id", this.scheduleInfo.id);
        params.put("race_id", this.scheduleInfo.race_id);
        ApiZbhdServer.getInstance().getScheduleRecordCancelUrl(params, normalCallbackImp);
    }

    /**
     * Must only run after a delete button has set selectedRecord, because every record field sent
     * here is read from it.
     */
    private void deleteRecord() {
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {

            public void onApiLoadSuccessWithMsg(String msg) {
                super.onApiLoadSuccessWithMsg(msg);
                ToastUtil.show(msg);
                CancelActivity.this.loadData();
            }

            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                CancelActivity.this.addDisposable(d);
            }
        };
        // team_type and record_type are turned into strings with + "", while the ids go in as the
        // beans hold them.
        HashMap params = new HashMap();
        params.put("schedule_id", scheduleInfo.id);
        params.put("race_id", scheduleInfo.race_id);
        params.put("record_id", selectedRecord.getId());
        params.put("team_type", selectedRecord.getTeam_type() + "");
        params.put("record_type", selectedRecord.getRecord_type() + "");
        ApiZbhdServer.getInstance().delScheduleRecordUrl(params, normalCallbackImp);
    }
}
