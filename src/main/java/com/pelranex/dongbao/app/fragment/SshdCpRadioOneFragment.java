/*
 * Runs the live match-control screen for one match, with home and away controls set up for
 * football (cate_id "1") or basketball (cate_id "2"). A phase code (timeSlot) decides what the
 * main button asks to do next. Each tap or confirmed dialog stores an action code in
 * pendingAction, and sendRequest turns that code into one server call. The response replaces
 * matchInfo, redraws the pause rows and, on success, moves the phase forward and tells the hosting
 * SshdCpActivity to start or stop. The first request (action 7) loads both squads into static
 * lists that other code reads through the two static getters. Card, foul, corner and goal taps
 * open TyqCpCzActivity with matchInfo and a numeric flag.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.TyqCpCzActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MessageBean;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.RoundProgressBar;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 比赛管理一 （篮球 足球）
 */
public class SshdCpRadioOneFragment extends MyBaseFragment implements View.OnClickListener {

    /**
     * Pause/resume rows (basketball) and red/yellow card rows (football) for each team; initView
     * shows only the rows that fit the sport, and each is a click target.
     */
    private LinearLayout team1StatusLayout, team2StatusLayout, team1RedLayout, team2RedLayout, team1YellowLayout, team2YellowLayout;

    /**
     * The status texts show whether a team's next tap pauses or resumes. The corner and goal texts
     * are click targets whose labels initView sets per sport.
     */
    private TextView team1StatusText, team2StatusText, team1Corner, team2Corner, team1Goals, team2Goals;

    /**
     * Possession pairs: only the "NoButton" views get listeners. A tap hides the tapped one, shows
     * its team's plain possession view, and does the reverse for the other team.
     */
    private TextView team1Possession, team2Possession, team1PossessionNoButton, team2PossessionNoButton, team1Foul, team2Foul;

    private ImageView team1Icon, team2Icon;

    /**
     * Card count labels; their text is only set for football.
     */
    private TextView team1RedCount, team1YellowCount, team2YellowCount, team2RedCount;

    /**
     * Starts as SshdCpActivity.getInfo() and is replaced by the body of every successful response.
     * It is also the "getinfo" extra sent to TyqCpCzActivity, so that screen receives the latest
     * copy.
     */
    private InfoBean matchInfo;

    private UserPreferences session;

    private FrameLayout actionButtonFrame;

    private RoundProgressBar progressBar;

    private TextView actionButton;

    /**
     * Valid values are 0 to 4. A frame_btn tap uses 0 to 3 as the action code directly; at 4 the
     * tap falls to the default branch and does nothing.
     */
    private int timeSlot = 0;//比赛时间段 0-比赛开始、1-上半场结束、2-下半场开始、3-比赛结束、4-已结束(不能点)

    /**
     * Action codes read by sendRequest: 0 to 3 change the match phase, 4 sets possession, 5
     * pauses, 6 resumes and 7 fetches the squads.
     */
    private int pendingAction = 0;//正在请求的动作

    /**
     * Either 1 or 2. It chooses team1_id or team2_id for actions 4 to 6 and is sent as team_type.
     */
    private int selectedTeam = 1;//选中的队伍 team1、team2

    /**
     * Static, so the squads survive this fragment instance and can be read without it; action 7
     * overwrites both lists on each successful fetch.
     */
    private static List<MessageBean> team1CastList;

    private static List<MessageBean> team2CastList;

    /**
     * When true, a tap on the team's status row resumes (action 6) instead of pausing (action 5);
     * updateStopState sets these flags from matchInfo.
     */
    private boolean team1Stopped = false;

    private boolean team2Stopped = false;

    @Override
    protected int getLayoutId() {
        return R.layout.sshd_cp_fragment_radio_one;
    }

    @Override
    protected void initData() {
        super.initData();
        // Provides the token and uid that every request carries.
        session = UserPreferences.instance;
        // Read here so that initView can already branch on cate_id and time_slot before any
        // request returns.
        matchInfo = SshdCpActivity.getInfo();
        // The initial action is 7, so the first loadData or sendRequest call fetches the two
        // team squads instead of changing the match state.
        pendingAction = 7;
    }

    @Override
    protected void initView() {
        super.initView();

        team1StatusLayout = (LinearLayout) rootView.findViewById(R.id.team1_zt);
        team2StatusLayout = (LinearLayout) rootView.findViewById(R.id.team2_zt);
        team1StatusText = (TextView) rootView.findViewById(R.id.team1_zt_text);
        team2StatusText = (TextView) rootView.findViewById(R.id.team2_zt_text);
        team1Icon = (ImageView) rootView.findViewById(R.id.img_2);
        team2Icon = (ImageView) rootView.findViewById(R.id.img_3);
        team1RedCount = (TextView) rootView.findViewById(R.id.red_z);
        team1YellowCount = (TextView) rootView.findViewById(R.id.yellow_z);
        team2YellowCount = (TextView) rootView.findViewById(R.id.yellow_k);
        team2RedCount = (TextView) rootView.findViewById(R.id.red_k);
        team1Corner = (TextView) rootView.findViewById(R.id.team1_jiaoq);
        team2Corner = (TextView) rootView.findViewById(R.id.team2_jiaoq);
        team1Goals = (TextView) rootView.findViewById(R.id.team1_jq);
        team2Goals = (TextView) rootView.findViewById(R.id.team2_jq);
        team1RedLayout = (LinearLayout) rootView.findViewById(R.id.team1_red);
        team2RedLayout = (LinearLayout) rootView.findViewById(R.id.team2_red);
        team1YellowLayout = (LinearLayout) rootView.findViewById(R.id.team1_yellow);
        team2YellowLayout = (LinearLayout) rootView.findViewById(R.id.team2_yellow);
        team2Foul = (TextView) rootView.findViewById(R.id.team2_fg);
        team1Foul = (TextView) rootView.findViewById(R.id.team1_fg);

        actionButtonFrame = (FrameLayout) rootView.findViewById(R.id.frame_btn);
        actionButton = (TextView) rootView.findViewById(R.id.btn);

        progressBar = (RoundProgressBar) rootView.findViewById(R.id.roundProgressBar);
        progressBar.setProgress(100);

        team1PossessionNoButton = (TextView) rootView.findViewById(R.id.zdkq_n);
        team2PossessionNoButton = (TextView) rootView.findViewById(R.id.kdkq_n);
        team1Possession = (TextView) rootView.findViewById(R.id.zdkq);
        team2Possession = (TextView) rootView.findViewById(R.id.kdkq);

        // The plain possession views get no listener, so tapping the team that already has
        // possession sends nothing.
        team1PossessionNoButton.setOnClickListener(this);
        team2PossessionNoButton.setOnClickListener(this);
        actionButtonFrame.setOnClickListener(this);
        team1Foul.setOnClickListener(this);
        team2Foul.setOnClickListener(this);
        team1RedLayout.setOnClickListener(this);
        team2RedLayout.setOnClickListener(this);
        team1YellowLayout.setOnClickListener(this);
        team2YellowLayout.setOnClickListener(this);
        team1Goals.setOnClickListener(this);
        team2Goals.setOnClickListener(this);
        team1Corner.setOnClickListener(this);
        team2Corner.setOnClickListener(this);
        team1StatusLayout.setOnClickListener(this);
        team2StatusLayout.setOnClickListener(this);

        // Any cate_id other than "1" or "2" leaves every row and label as the layout defines it.
        if (matchInfo.cate_id.equals("1")) {//足球
            team1YellowLayout.setVisibility(View.VISIBLE);
            team1RedLayout.setVisibility(View.VISIBLE);
            team2YellowLayout.setVisibility(View.VISIBLE);
            team2RedLayout.setVisibility(View.VISIBLE);
            team1RedCount.setText(R.string.zdhop);
            team1YellowCount.setText(R.string.zdhup);
            team2YellowCount.setText(R.string.kdhup);
            team2RedCount.setText(R.string.kdhop);
            team1Icon.setImageResource(R.drawable.jq_blue);
            team2Icon.setImageResource(R.drawable.sm_green);
            team1Corner.setText(R.string.zdjq);
            team2Corner.setText(R.string.kdjq);
            team1Goals.setText(R.string.zdsm);
            team2Goals.setText(R.string.kdsm);
        } else if (matchInfo.cate_id.equals("2")) {//篮球
            team1StatusLayout.setVisibility(View.VISIBLE);
            team2StatusLayout.setVisibility(View.VISIBLE);
            // updateStopState also calls setStop or setRefreshStart on the hosting activity, so
            // the activity must already exist when basketball views are built.
            updateStopState();
            team1Icon.setImageResource(R.drawable.lbs);
            team2Icon.setImageResource(R.drawable.tl);
            team1Corner.setText(R.string.zdlbs);
            team2Corner.setText(R.string.kdlb);
            team1Goals.setText(R.string.zdtl);
            team2Goals.setText(R.string.kdtl);
        }

        // matchInfo.time_slot is a string code from "0" to "4". Case "4" disables the button and
        // sets timeSlot to 4, as updateTimeSlot does.
        if (matchInfo.time_slot.equals("0")) {
            timeSlot = 0;
            actionButton.setText("比赛开始");
        } else if (matchInfo.time_slot.equals("1")) {
            timeSlot = 1;
            actionButton.setText("中场休息");
        } else if (matchInfo.time_slot.equals("2")) {
            timeSlot = 2;
            actionButton.setText("下半场开始");
        } else if (matchInfo.time_slot.equals("3")) {
            timeSlot = 3;
            actionButton.setText("结束");
        } else if (matchInfo.time_slot.equals("4")) {
            timeSlot = 4;
            actionButton.setText("已结束");
            actionButton.setClickable(false);
        }
    }

    //刷新暂停状态
    public void updateStopState() {
        // When is_stop is "1" the match counts as paused. The paused side's row reads "继续" in
        // green and the other reads "暂停" in red. stop_team_type "2" marks team 2, "1" or any other
        // non-null value marks team 1, and null changes no labels.
        if (matchInfo.is_stop.equals("1")) {
            SshdCpActivity.getIntance().setStop();
            if (matchInfo.stop_team_type != null) {
                if (matchInfo.stop_team_type.equals("1")) {
                    team1Stopped = true;
                    team1StatusText.setText("主队继续");
                    team1StatusText.setBackgroundResource(R.drawable.zt_green);
                    team2StatusText.setText("客队暂停");
                    team2StatusText.setBackgroundResource(R.drawable.zt_red);
                } else if (matchInfo.stop_team_type.equals("2")) {
                    team2Stopped = true;
                    team2StatusText.setBackgroundResource(R.drawable.zt_green);
                    team2StatusText.setText("客队继续");
                    team1StatusText.setText("主队继续");
                    team1StatusText.setBackgroundResource(R.drawable.zt_red);
                } else {
                    team1Stopped = true;
                    team1StatusText.setText("主队继续");
                    team1StatusText.setBackgroundResource(R.drawable.zt_green);
                    team2StatusText.setText("客队暂停");
                    team2StatusText.setBackgroundResource(R.drawable.zt_red);
                }
            }

        } else {
            // When the match is not paused, both rows show the pause label in red. stop_team_type
            // "2" clears team2Stopped; any other value, null included, clears team1Stopped.
            SshdCpActivity.getIntance().setRefreshStart();
            if ("1".equals(matchInfo.stop_team_type)) {
                team1Stopped = false;
                team1StatusText.setText("主队暂停");
                team2StatusText.setText("客队暂停");
                team1StatusText.setBackgroundResource(R.drawable.zt_red);
                team2StatusText.setBackgroundResource(R.drawable.zt_red);
            } else if ("2".equals(matchInfo.stop_team_type)) {
                team2Stopped = false;
                team2StatusText.setText("客队暂停");
                team1StatusText.setText("主队暂停");
                team1StatusText.setBackgroundResource(R.drawable.zt_red);
                team2StatusText.setBackgroundResource(R.drawable.zt_red);
            } else {
                team1Stopped = false;
                team1StatusText.setText("主队暂停");
                team2StatusText.setText("客队暂停");
                team2StatusText.setBackgroundResource(R.drawable.zt_red);
                team1StatusText.setBackgroundResource(R.drawable.zt_red);
            }
        }
    }

    //刷新节时状态
    public void updateTimeSlot(String time_slot) {
        if (time_slot != null) {
            if ("0".equals(time_slot)) {
                timeSlot = 0;
                actionButton.setText("比赛开始");
            } else if ("1".equals(time_slot)) {
                timeSlot = 1;
                actionButton.setText("中场休息");
            } else if ("2".equals(time_slot)) {
                timeSlot = 2;
                actionButton.setText("下半场开始");
            } else if ("3".equals(time_slot)) {
                timeSlot = 3;
                actionButton.setText("结束");
            } else if ("4".equals(time_slot)) {
                timeSlot = 4;
                actionButton.setText("已结束");
            } else if ("8".equals(time_slot)) {
                actionButton.setText("暂停");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Possession needs no confirmation: the views swap and the request goes out at once
            // with pendingAction 4 and the chosen team.
            case R.id.zdkq_n:
                team1Possession.setVisibility(View.VISIBLE);
                team1PossessionNoButton.setVisibility(View.GONE);
                team2PossessionNoButton.setVisibility(View.VISIBLE);
                team2Possession.setVisibility(View.GONE);
                selectedTeam = 1;
                pendingAction = 4;
                sendRequest();
                break;
            case R.id.kdkq_n:
                team1Possession.setVisibility(View.GONE);
                team1PossessionNoButton.setVisibility(View.VISIBLE);
                team2PossessionNoButton.setVisibility(View.GONE);
                team2Possession.setVisibility(View.VISIBLE);
                selectedTeam = 2;
                pendingAction = 4;
                sendRequest();
                break;
            // Card taps use flag 1 for the yellow rows and 0 for the red rows, with team1 true for
            // the home side. They start with plain startActivity, so returning from them triggers
            // no refresh.
            case R.id.team1_yellow:
                Intent team1yellow_intent = new Intent();
                team1yellow_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team1yellow_bundle = new Bundle();
                team1yellow_bundle.putSerializable("getinfo", matchInfo);
                team1yellow_bundle.putInt("flag", 1);
                team1yellow_bundle.putBoolean("team1", true);
                team1yellow_intent.putExtras(team1yellow_bundle);
                startActivity(team1yellow_intent);
                break;
            case R.id.team1_red:
                Intent team1red_intent = new Intent();
                team1red_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team1red_bundle = new Bundle();
                team1red_bundle.putSerializable("getinfo", matchInfo);
                team1red_bundle.putBoolean("team1", true);
                team1red_bundle.putInt("flag", 0);
                team1red_intent.putExtras(team1red_bundle);
                startActivity(team1red_intent);
                break;
            case R.id.team2_yellow:
                Intent team2yellow_intent = new Intent();
                team2yellow_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team2yellow_bundle = new Bundle();
                team2yellow_bundle.putSerializable("getinfo", matchInfo);
                team2yellow_bundle.putInt("flag", 1);
                team2yellow_bundle.putBoolean("team1", false);
                team2yellow_intent.putExtras(team2yellow_bundle);
                startActivity(team2yellow_intent);
                break;
            case R.id.team2_red:
                Intent team2red_intent = new Intent();
                team2red_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team2red_bundle = new Bundle();
                team2red_bundle.putSerializable("getinfo", matchInfo);
                team2red_bundle.putInt("flag", 0);
                team2red_bundle.putBoolean("team1", false);
                team2red_intent.putExtras(team2red_bundle);
                startActivity(team2red_intent);
                break;
            // Maps the current phase to the same action code and only asks for confirmation; the
            // request is sent from the dialog. Example: timeSlot 2 sets pendingAction 2, "确定"
            // calls restartMatchUrl, and success moves timeSlot to 3 with the label "结束".
            case R.id.frame_btn:
                switch (timeSlot) {
                    case 0:
                        pendingAction = 0;
                        showConfirmDialog("确定比赛开始？");
                        break;
                    case 1:
                        pendingAction = 1;
                        showConfirmDialog("确定上半场结束？");
                        break;
                    case 2:
                        pendingAction = 2;
                        showConfirmDialog("确定下半场开始？");
                        break;
                    case 3:
                        pendingAction = 3;
                        showConfirmDialog("确定比赛结束？");
                        break;
                    default:
                        break;
                }
                break;
            // The team's stopped flag picks resume (6) or pause (5). The flag only changes when
            // updateStopState runs on a later response.
            case R.id.team1_zt://主队暂停与继续
                if (team1Stopped) {
                    selectedTeam = 1;
                    pendingAction = 6;
                    showConfirmDialog("确定比赛继续？");
                } else {
                    selectedTeam = 1;
                    pendingAction = 5;
                    showConfirmDialog("确定比赛暂停？");
                }
                break;
            case R.id.team2_zt://客队暂停与继续
                if (team2Stopped) {
                    selectedTeam = 2;
                    pendingAction = 6;
                    showConfirmDialog("确定比赛继续？");
                } else {
                    selectedTeam = 2;
                    pendingAction = 5;
                    showConfirmDialog("确定比赛暂停？");
                }
                break;
            // Fouls use flag 3 and are started for a result, with request code 5 for the home team
            // and 6 for the away team. onActivityResult refreshes the activity for either code.
            case R.id.team1_fg:
                Intent team1fg_intent = new Intent();
                team1fg_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team1fg_bundle = new Bundle();
                team1fg_bundle.putSerializable("getinfo", matchInfo);
                team1fg_bundle.putInt("flag", 3);
                team1fg_bundle.putBoolean("team1", true);
                team1fg_intent.putExtras(team1fg_bundle);
                startActivityForResult(team1fg_intent, 5);
                break;
            case R.id.team2_fg:
                Intent team2fg_intent = new Intent();
                team2fg_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team2fg_bundle = new Bundle();
                team2fg_bundle.putSerializable("getinfo", matchInfo);
                team2fg_bundle.putInt("flag", 3);
                team2fg_bundle.putBoolean("team1", false);
                team2fg_intent.putExtras(team2fg_bundle);
                startActivityForResult(team2fg_intent, 6);
                break;
            // Corner taps use flag 2; "jiaoqiu" is true only for football, so the same button
            // serves both sports.
            case R.id.team1_jiaoq:
                Intent team1jiaoq_intent = new Intent();
                team1jiaoq_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team1jiaoq_bundle = new Bundle();
                team1jiaoq_bundle.putSerializable("getinfo", matchInfo);
                team1jiaoq_bundle.putInt("flag", 2);
                if (matchInfo.cate_id.equals("1")) {
                    team1jiaoq_bundle.putBoolean("jiaoqiu", true);
                } else {
                    team1jiaoq_bundle.putBoolean("jiaoqiu", false);
                }
                team1jiaoq_bundle.putBoolean("team1", true);
                team1jiaoq_intent.putExtras(team1jiaoq_bundle);
                startActivity(team1jiaoq_intent);
                break;
            case R.id.team2_jiaoq:
                Intent team2jiaoq_intent = new Intent();
                team2jiaoq_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team2jiaoq_bundle = new Bundle();
                team2jiaoq_bundle.putSerializable("getinfo", matchInfo);
                team2jiaoq_bundle.putInt("flag", 2);
                if (matchInfo.cate_id.equals("1")) {
                    team2jiaoq_bundle.putBoolean("jiaoqiu", true);
                } else {
                    team2jiaoq_bundle.putBoolean("jiaoqiu", false);
                }
                team2jiaoq_bundle.putBoolean("team1", false);
                team2jiaoq_intent.putExtras(team2jiaoq_bundle);
                startActivity(team2jiaoq_intent);
                break;
            // Goal taps use flag 4, with "jq" true only for football. Both teams use request code
            // 5, so either one triggers a refresh on return.
            case R.id.team1_jq:
                Intent team1jq_intent = new Intent();
                team1jq_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team1jq_bundle = new Bundle();
                team1jq_bundle.putSerializable("getinfo", matchInfo);
                team1jq_bundle.putInt("flag", 4);
                team1jq_bundle.putBoolean("team1", true);
                if (matchInfo.cate_id.equals("1")) {
                    team1jq_bundle.putBoolean("jq", true);
                } else {
                    team1jq_bundle.putBoolean("jq", false);
                }
                team1jq_intent.putExtras(team1jq_bundle);
                startActivityForResult(team1jq_intent, 5);
                break;
            case R.id.team2_jq:
                Intent team2jq_intent = new Intent();
                team2jq_intent.setClass(getActivity(), TyqCpCzActivity.class);
                Bundle team2jq_bundle = new Bundle();
                team2jq_bundle.putSerializable("getinfo", matchInfo);
                team2jq_bundle.putInt("flag", 4);
                team2jq_bundle.putBoolean("team1", false);
                if (matchInfo.cate_id.equals("1")) {
                    team2jq_bundle.putBoolean("jq", true);
                } else {
                    team2jq_bundle.putBoolean("jq", false);
                }
                team2jq_intent.putExtras(team2jq_bundle);
                startActivityForResult(team2jq_intent, 5);
                break;
        }
    }

    //显示比赛操作Dialog
    public void showConfirmDialog(String msg) {
        ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(getActivity());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (pendingAction != 4) {
                    sendRequest();
                }
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(msg);
        builder.create().show();
    }

    @Override
    public void loadData() {
        sendRequest();
    }

    /**
     * Builds one request for the pending action and picks its endpoint. Every successful response
     * first passes through handleInfo. State changes for actions 0 to 3, 5 and 6 happen in
     * onApiLoadSuccessResponseAll, and actions 4 and 7 only change state in handleInfo.
     */
    protected void sendRequest() {
        // Copied into a final local so the callback handles the action that was sent, even if
        // another tap changes pendingAction before the reply arrives.
        final int action = pendingAction;
        NormalCallbackImp<InfoBean> callback = new NormalCallbackImp<InfoBean>() {
            @Override
            public void onApiLoadSuccess(InfoBean data) {
                handleInfo(data);
            }

            // Replaces matchInfo with the response for every action, so pause labels and later
            // TyqCpCzActivity extras follow the server. Action 4 passes both control counts to the
            // activity, and action 7 stores both squad lists.
            public void handleInfo(InfoBean data_this) {
                matchInfo = data_this;
                updateStopState();
                switch (action) {
                    case 4:
                        SshdCpActivity.setTeamC(data_this.team1_control_count, data_this.team2_control_count);
                        break;
                    case 7:
                        team1CastList = data_this.team1_cast_list;
                        team2CastList = data_this.team2_cast_list;
                        break;
                }
            }

            @Override
            public void onApiLoadError(String apiUrl) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel normalResponseModel) {
                super.onApiLoadSuccessResponseAll(normalResponseModel);
                if ("两队阵容还未安排好，无法开始比赛".equals(normalResponseModel.getData().getMsg())) {
                    ToastUtils.showToast(getContext(), normalResponseModel.getData().getMsg());
                } else if ("结束失败".equals(normalResponseModel.getData().getMsg())) {
                    ToastUtils.showToast(getContext(), normalResponseModel.getData().getMsg());
                } else {
                    switch (action) {
                        case 0:
                            timeSlot = 1;
                            actionButton.setText("中场休息");
                            SshdCpActivity.getIntance().setStart();
                            break;
                        case 1:
                            timeSlot = 2;
                            actionButton.setText("下半场开始");
                            SshdCpActivity.getIntance().setStop();
                            break;
                        case 2:
                            timeSlot = 3;
                            SshdCpActivity.getIntance().setStart();
                            actionButton.setText("结束");
                            break;
                        case 3:
                            timeSlot = 4;
                            SshdCpActivity.getIntance().setStop();
                            actionButton.setText("已结束");
                            break;
                        // Pause and resume show the server's message and switch the activity's
                        // state; the team rows are redrawn from the new matchInfo in handleInfo.
                        case 5:
                            SshdCpActivity.getIntance().setStop();
                            ToastUtils.showToast(getActivity(),normalResponseModel.getData().getMsg());
                            break;
                        case 6:
                            SshdCpActivity.getIntance().setStart();
                            ToastUtils.showToast(getActivity(),normalResponseModel.getData().getMsg());
                            break;
                    }
                }
            }
        };

        HashMap<String, String> myMap = new HashMap<>();
        // Every request carries the session credentials; the fields added below depend on the
        // action.
        myMap.put("token", session.getToken());
        myMap.put("uid", session.getUid());

        // Match and team ids come from SshdCpActivity.getInfo() rather than from the local
        // matchInfo, except for action 7.
        switch (pendingAction) {
            case 0:
                myMap.put("id", SshdCpActivity.getInfo().id);
                ApiOtherFragmentServer.INSTANCE.startMatchUrl(myMap, callback);
                break;
            case 1:
                myMap.put("id", SshdCpActivity.getInfo().id);
                ApiOtherFragmentServer.INSTANCE.restMatchUrl(myMap, callback);
                break;
            case 2:
                myMap.put("id", SshdCpActivity.getInfo().id);
                ApiOtherFragmentServer.INSTANCE.restartMatchUrl(myMap, callback);
                break;
            case 3:
                myMap.put("id", SshdCpActivity.getInfo().id);
                // Only ending the match also sends race_id.
                myMap.put("race_id", SshdCpActivity.getInfo().race_id);
                ApiOtherFragmentServer.INSTANCE.endMatchUrl(myMap, callback);
                break;
            // Possession sends id and tid, with team_type "1" or "2" built from selectedTeam by
            // string concatenation.
            case 4:
                myMap.put("id", SshdCpActivity.getInfo().id);
                if (selectedTeam == 1) {
                    myMap.put("tid", SshdCpActivity.getInfo().team1_id);
                } else {
                    myMap.put("tid", SshdCpActivity.getInfo().team2_id);
                }
                myMap.put("team_type", selectedTeam + "");
                ApiOtherFragmentServer.INSTANCE.controlMatchUrl(myMap, callback);
                break;
            case 5:
                // Pause and resume name the same values schedule_id and team_id instead of id and
                // tid.
                myMap.put("schedule_id", SshdCpActivity.getInfo().id);
                if (selectedTeam == 1) {
                    myMap.put("team_id", SshdCpActivity.getInfo().team1_id);
                } else {
                    myMap.put("team_id", SshdCpActivity.getInfo().team2_id);
                }
                myMap.put("team_type", selectedTeam + "");
                ApiOtherFragmentServer.INSTANCE.stopMatchUrl(myMap, callback);
                break;
            case 6:
                myMap.put("schedule_id", SshdCpActivity.getInfo().id);
                if (selectedTeam == 1) {
                    myMap.put("team_id", SshdCpActivity.getInfo().team1_id);
                } else {
                    myMap.put("team_id", SshdCpActivity.getInfo().team2_id);
                }
                myMap.put("team_type", selectedTeam + "");
                ApiOtherFragmentServer.INSTANCE.startMatchWithStopUrl(myMap, callback);
                break;
            case 7:
                // Uses the fragment's own matchInfo, which at first load is still the copy taken
                // in initData.
                myMap.put("schedule_id", matchInfo.id);
                ApiOtherFragmentServer.INSTANCE.getScheduleUpMemberAllUrl(myMap, callback);
                break;
        }
    }

    /**
     * Returns the home squad from the last successful action 7, or null if no fetch has succeeded
     * yet.
     */
    public static List<MessageBean> getTeam1CastList() {
        return team1CastList != null ? team1CastList : null;
    }

    /**
     * Same as the home getter, for the away squad.
     */
    public static List<MessageBean> getTeam2CastList() {
        return team2CastList != null ? team2CastList : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 5) {
                ((SshdCpActivity)getActivity()).refresh();
            } else if (requestCode == 6) {
                ((SshdCpActivity)getActivity()).refresh();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
