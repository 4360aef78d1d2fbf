/*
 * Lists a team's matches and opens the lineup screen for the tapped match. loadData requests the
 * schedule by team_id, and showSchedules rebuilds the rows from the answer. openLineup copies the
 * tapped match into an InfoBean, with a type telling whether this team is team1 or team2. The row
 * builder is static and shared with YdzdSettingSixActivity.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.TeamScheduleListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.net.ApiManagerServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 排兵布阵 of a team ("id"): the team's matches; a tap opens the lineup of that match for this
 * team (YdzdSettingSevenAddActivity).
 */
public class YdzdSettingSevenActivity extends MyBaseActivity {

    private String teamId;
    private LinearLayout teamLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_setting_seven;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        teamId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("选择赛事");
        teamLayout = (LinearLayout) findViewById(R.id.linear_team);
    }

    @Override
    protected void loadData() {
        super.loadData();
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        ApiManagerServer.getInstance().getTeamScheduleListUrl(params, new NormalCallbackImp<TeamScheduleListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(TeamScheduleListBean data) {
                // The answer wraps its matches in a TeamScheduleListBean whose getInfo() holds the
                // list of TeamScheduleListBean rows.
                showSchedules(data.getInfo());
            }

            @Override
            public void onApiLoadError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void showSchedules(List<TeamScheduleListBean> list) {
        // Clearing first lets a repeated load replace the rows rather than add duplicates; a null
        // list leaves the layout empty.
        teamLayout.removeAllViews();
        if (list == null) return;
        for (final TeamScheduleListBean schedule : list) {
            // schedule is final so each row's click listener keeps its own match.
            addScheduleView(teamLayout, schedule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLineup(schedule);
                }
            });
        }
    }

    /**
     * Adds a row of activity_ydzd_setting_seven_item showing the match to the layout (here and in
     * YdzdSettingSixActivity) and returns it.
     */
    static View addScheduleView(LinearLayout layout, TeamScheduleListBean schedule) {
        // Inflated without attaching so the row keeps its own layout params; it is added to the
        // layout explicitly before returning.
        View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.activity_ydzd_setting_seven_item, layout, false);
        ((TextView) view.findViewById(R.id.zhu_name)).setText(schedule.getTeam1_shortname());
        ((TextView) view.findViewById(R.id.ke_name)).setText(schedule.getTeam2_shortname());
        ((TextView) view.findViewById(R.id.team_address)).setText(schedule.getAddress());
        // Without a start time the time view keeps its layout text; otherwise the string must
        // parse as a long before it is formatted.
        if (schedule.getStart_time() != null) {
            ((TextView) view.findViewById(R.id.team_time)).setText(DateUtils2.formatTimestampToMinute(Long.parseLong(schedule.getStart_time())));
        }
        // The team image path from the server is appended to ApiConfig.apiBaseUrl to form the
        // address that is loaded.
        MyApplication.getInstance().loadImage(R.drawable.t1, (CircleImageView) view.findViewById(R.id.zhu_head), ApiConfig.apiBaseUrl + schedule.getTeam1_image());
        MyApplication.getInstance().loadImage(R.drawable.t1, (CircleImageView) view.findViewById(R.id.ke_head), ApiConfig.apiBaseUrl + schedule.getTeam2_image());
        layout.addView(view);
        return view;
    }

    private void openLineup(TeamScheduleListBean schedule) {
        // the lineup screen reads an InfoBean; type "1" lines up the home team, "2" the away team
        InfoBean info = new InfoBean();
        info.id = schedule.getId();
        info.cate_id = schedule.getCate_id();
        info.team1_id = schedule.getTeam1_id();
        info.team2_id = schedule.getTeam2_id();
        info.team1_shortname = schedule.getTeam1_shortname();
        info.team2_shortname = schedule.getTeam2_shortname();
        info.team1_image = schedule.getTeam1_image();
        info.team2_image = schedule.getTeam2_image();
        info.start_time = schedule.getStart_time();
        info.address = schedule.getAddress();
        // The type compares this team with team1: e.g. teamId "5" with team1_id "5" gives "1", and
        // any other team1_id gives "2".
        info.type = teamId.equals(schedule.getTeam1_id()) ? "1" : "2";
        startActivity(new Intent(this, YdzdSettingSevenAddActivity.class).putExtra("info", info));
    }
}
