/*
 * Manages a team's matches: it lists them, adds a match against a named opponent, and deletes one
 * after a long press and a confirmation. Every request starts from teamParams, so all carry the
 * team's team_id. Add and delete share reloadCallback, which reloads the list after success. The
 * add form keeps its picked date in a Calendar local to one dialog, and the start time is sent in
 * seconds.
 */
package com.pelranex.dongbao.app.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.TeamScheduleListBean;
import com.pelranex.dongbao.net.ApiManagerServer;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 赛程管理 of a team (ARG_TEAM_BEAN): the team's matches; add a match against a named opponent,
 * or long-press one to delete it.
 */
public class YdzdSettingSixActivity extends MyBaseActivity {

    private MTeamBean team;
    private LinearLayout scheduleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_six;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        team = (MTeamBean) getIntent().getSerializableExtra("ARG_TEAM_BEAN");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("赛程管理");
        scheduleLayout = (LinearLayout) findViewById(R.id.six_list);
        findViewById(R.id.six_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the same schedule request as YdzdSettingSevenActivity and builds rows with its
        // addScheduleView.
        ApiManagerServer.getInstance().getTeamScheduleListUrl(teamParams(), new NormalCallbackImp<TeamScheduleListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TeamScheduleListBean data) {
                showSchedules(data.getInfo());
            }

            @Override
            public void onApiLoadError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Returns a fresh map each time, because delete and add put extra keys into it.
     */
    private HashMap<String, String> teamParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", team.getId());
        return params;
    }

    private void showSchedules(List<TeamScheduleListBean> list) {
        // Clearing first lets a reload replace the rows; a null list leaves the layout empty.
        scheduleLayout.removeAllViews();
        if (list == null) return;
        for (final TeamScheduleListBean schedule : list) {
            YdzdSettingSevenActivity.addScheduleView(scheduleLayout, schedule).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dialogWarningShow("确定删除该赛程？", "取消", "删除", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            HashMap<String, String> params = teamParams();
                            // The match id is added to team_id, so the delete request names both
                            // the team and the match.
                            params.put("id", schedule.getId());
                            ApiOtherActivityServer.INSTANCE.delTeamGamesUrl(params, reloadCallback());
                        }
                    });
                    // Returning true consumes the long press, so it is not also handled as a plain
                    // click.
                    return true;
                }
            });
        }
    }

    private void showAddDialog() {
        // Inflated without a parent because the AlertDialog built below hosts the form.
        final View form = LayoutInflater.from(this).inflate(R.layout.dialog_team_game, null);
        final TextView timeView = (TextView) form.findViewById(R.id.game_time);
        // Starts at the current date and time; picking a date changes only year, month and day, so
        // the time of day stays that of opening the dialog.
        final Calendar time = Calendar.getInstance();
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(YdzdSettingSixActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        time.set(year, month, day);
                        // DatePicker months count from 0, so month + 1 is shown, e.g. month 0
                        // appears as 01.
                        timeView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        new AlertDialog.Builder(this).setTitle("添加赛程").setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String opponent = ((EditText) form.findViewById(R.id.game_opponent)).getText().toString().trim();
                        String address = ((EditText) form.findViewById(R.id.game_address)).getText().toString().trim();
                        // The time is checked through its text view, which only onDateSet fills
                        // here, so a match is not sent before a date has been picked.
                        if (opponent.isEmpty() || timeView.getText().length() == 0 || address.isEmpty()) {
                            ToastUtil.show("对手、时间、地点不能为空");
                            return;
                        }
                        HashMap<String, String> params = teamParams();
                        params.put("team2_name", opponent);
                        // The Calendar is in milliseconds and integer division keeps whole
                        // seconds, e.g. 1500 ms is sent as "1".
                        params.put("start_time", "" + time.getTimeInMillis() / 1000);
                        params.put("address", address);
                        ApiManagerServer.getInstance().addTeamGamesUrl(params, reloadCallback());
                    }
                }).show();
    }

    /**
     * Each request gets a new callback: success shows the server's message and reloads the list,
     * and failure only shows the message.
     */
    private NormalCallbackImp reloadCallback() {
        return new NormalCallbackImp() {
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
    }
}
