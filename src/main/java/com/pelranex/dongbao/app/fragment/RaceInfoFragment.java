/*
 * Shows one race's details inside RaceInfoActivity and starts the enrollment flow that fits the
 * race. loadData fetches the full race by the id in the activity's race bean. It stores the result
 * here and writes it back into the activity, and showRaceInfo then fills the views and the grid of
 * checked teams. The enroll button reads the state that showRaceInfo saves (particularState and
 * raceBean) to choose one of four paths: login, particular entry, editing the team list, or a new
 * entry screen chosen by entry_type. Member taps open either a team page or a user page, depending
 * on entry_type.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberGridAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.HdssggActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewRaceEntryActivity;
import com.pelranex.dongbao.app.activity.RaceEntryActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RaceInfoFragment extends MyBaseFragment implements View.OnClickListener, MemberGridAdapter.MemberClickListener {

    private TextView nameView;
    private TextView enterTimeView;
    private TextView startTimeView;
    private TextView organizerView;//主办
    private TextView undertakerView;//承办
    private TextView addressView;
    private TextView phoneView;//电话
    private TextView applyNumView;
    private TextView totalNumView;
    private TextView notifyTitleView;
    private TextView notifyTimeView;
    private TextView bondView;//保证金
    private TextView feeView;//报名费
    private RecyclerView teamList;
    private TextView tagView;
    private RelativeLayout notifyLayout;
    private TextView enrollButton;
    protected boolean loaded = false;
    /**
     * Holds the race from the last successful loadData. It is the same object passed to the
     * activity's setmRaceBean.
     */
    private MRaceBean raceBean = null;
    private UserPreferences userSession = UserPreferences.instance;
    /**
     * Copied from is_particular() by showRaceInfo. "1" sends the enroll button to
     * RaceParticularEntryActivity. It stays "0" until data has loaded.
     */
    private String particularState = "0";
    private MemberGridAdapter teamAdapter = new MemberGridAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race_info;
    }

    @Override
    protected void initView() {
        super.initView();
        nameView = (TextView) rootView.findViewById(R.id.name);
        enterTimeView = (TextView) rootView.findViewById(R.id.race_enter);
        startTimeView = (TextView) rootView.findViewById(R.id.race_start);
        organizerView = (TextView) rootView.findViewById(R.id.zubanfang);
        undertakerView = (TextView) rootView.findViewById(R.id.chengbanfang);
        addressView = (TextView) rootView.findViewById(R.id.address);
        phoneView = (TextView) rootView.findViewById(R.id.telphoneac);
        applyNumView = (TextView) rootView.findViewById(R.id.num);
        totalNumView = (TextView) rootView.findViewById(R.id.all_num);
        notifyTitleView = (TextView) rootView.findViewById(R.id.ggc);
        notifyTimeView = (TextView) rootView.findViewById(R.id.ggc_time);
        bondView = (TextView) rootView.findViewById(R.id.bond);
        feeView = (TextView) rootView.findViewById(R.id.fee);
        teamList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The checked teams are shown six to a row.
        teamList.setLayoutManager(new OwnGridLayoutManager(getContext(), 6));
        teamAdapter.setListener(this);
        teamList.setAdapter(teamAdapter);
        tagView = (TextView) rootView.findViewById(R.id.xianbao_tag);
        notifyLayout = (RelativeLayout) rootView.findViewById(R.id.rela_notify);
        enrollButton = (TextView) rootView.findViewById(R.id.textbm);
        notifyLayout.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_notify:
                //小赛事赛事公告
                startActivity(new Intent(getActivity(), HdssggActivity.class)
                        .putExtra("id", ((RaceInfoActivity) getActivity()).getmRaceBean().getId()));
                break;
            case R.id.textbm:
                //小赛事报名
                if (TextUtils.isEmpty(userSession.getUserId())) {//未登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // The particular-entry path is checked first and passes the race id, category id
                // and name as separate extras instead of the whole bean.
                if ("1".equals(particularState)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RaceParticularEntryActivity.class);
                    intent.putExtra("race_id", raceBean.getId());
                    intent.putExtra("cate_name_id", raceBean.getCate_name_id());
                    intent.putExtra("race_name", raceBean.getName());
                    startActivity(intent);
                    return;
                }
                // raceBean is only set after loadData succeeds, so a tap before the load
                // finishes does nothing.
                if (raceBean == null) {
                    return;
                }
                // A race the user has already entered opens the member chooser to edit the list,
                // instead of a new entry.
                if (raceBean.isApply()) {//已报名->修改名单
                    ActivityNavigator.startTeamMemberChoose(0, null, raceBean, getActivity());
                } else {//未报名->去报名
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARG_RACE_BEAN", ((RaceInfoActivity) getActivity()).getmRaceBean());
                    // entry_type "1" opens NewRaceEntryActivity with is_gr false. "2" opens
                    // RaceEntryActivity with is_gr true. Both receive the activity's race bean as
                    // ARG_RACE_BEAN.
                    if ("1".equals(((RaceInfoActivity) getActivity()).getmRaceBean().getEntry_type())) {
                        bundle.putBoolean("is_gr", false);
                        intent.setClass(getActivity(), NewRaceEntryActivity.class);
                    } else if ("2".equals(((RaceInfoActivity) getActivity()).getmRaceBean().getEntry_type())) {
                        bundle.putBoolean("is_gr", true);
                        intent.setClass(getActivity(), RaceEntryActivity.class);
                    }
                    intent.putExtras(bundle);
                    // Started for a result with request code 0.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((RaceInfoActivity) getActivity()).dialogLoadingShow("正在加载赛事数据");
        ApiRaceServer.INSTANCE.getRaceData(((RaceInfoActivity) getActivity()).getmRaceBean().getId(), new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object obj) {
                MRaceBean data = (MRaceBean) obj;
                onRaceLoaded(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onApiLoadError(String msg) {
                super.onApiLoadError(msg);
                ((RaceInfoActivity) getActivity()).dialogDismiss();
                ((RaceInfoActivity) getActivity()).dialogErrorShow(msg, null);
            }

            public void onRaceLoaded(MRaceBean data) {
                super.onApiLoadSuccess(data);
                ((RaceInfoActivity) getActivity()).dialogDismiss();
                raceBean = data;
                ((RaceInfoActivity) getActivity()).setmRaceBean(raceBean);
                showRaceInfo(raceBean);
            }
        });
    }

    private void showRaceInfo(MRaceBean race) {
        // Saved here so the enroll button can read it later. Until this runs, particularState
        // keeps its default "0".
        particularState = race.is_particular();
        // is_apply() == 1 labels the button "修改名单" (edit list). Any other value shows the ksbm
        // string resource.
        if (race.is_apply() == 1) {
            enrollButton.setText("修改名单");
        } else {
            enrollButton.setText(getString(R.string.ksbm));
        }
        nameView.setText(race.getName());
        // The times arrive as strings of seconds. Integer.parseInt throws NumberFormatException if
        // a string is not a plain integer.
        startTimeView.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(race.getRace_start())));
        enterTimeView.setText(DateUtils2.formatSecondsAsDate(Integer.parseInt(race.getBaoming_start())) + " 至 " + DateUtils2.formatSecondsAsDate(Integer.parseInt(race.getBaoming_end())));
        organizerView.setText(race.getZubanfang());
        undertakerView.setText(race.getCengbanfang());
        addressView.setText(race.getAddress());
        // The admin mobile number and the contact are separated by two ideographic (full-width)
        // spaces.
        phoneView.setText(race.getAdmin_mobile() + "　　" + race.getContact());
        // Only entry_type "1" changes the label to "报名队数：" (number of entered teams). Both
        // branches show the counts as, for example, "5" and "/16".
        if ("1".equals(((RaceInfoActivity) getActivity()).getmRaceBean().getEntry_type())) {
            tagView.setText("报名队数：");
            applyNumView.setText(race.getApply_num() + "");
            totalNumView.setText("/" + race.getAll_num());
        } else {
            applyNumView.setText(race.getApply_num() + "");
            totalNumView.setText("/" + race.getAll_num());
        }
        bondView.setText(race.getBond());
        feeView.setText(race.getFee());
        // Announcement title and time are set only when a notify object exists. Otherwise the
        // views keep their layout text.
        if (race.getNotify() != null) {
            notifyTitleView.setText(race.getNotify().getTitle());
            notifyTimeView.setText(DateUtils2.formatTimestampString(race.getNotify().getCtime()));
        }
        List<MemberBean> team_list = race.getCheck_team();
        if (!team_list.isEmpty()) {
            for (int i = 0; i < team_list.size(); i++) {
                // Each member is given the race's entry_type so onMemberClick can choose between a
                // team page and a user page from the member alone.
                team_list.get(i).setEntry_type(((RaceInfoActivity) getActivity()).getmRaceBean().getEntry_type());
            }
            // An empty team list leaves whatever the adapter already shows.
            teamAdapter.setNewData(team_list);
        }
    }

    @Override
    public void onMemberClick(MemberBean bean) {
        // The member's own entry_type "1" opens the team page. Otherwise, only when the race's
        // entry_type is "2", the same team_id is passed to the user data screen. Any other value
        // does nothing.
        if ("1".equals(bean.getEntry_type())) {
            startActivity(new Intent(getActivity(), TeamInfoActivity.class).putExtra("id", bean.getTeam_id()));
        } else if ("2".equals(((RaceInfoActivity) getActivity()).getmRaceBean().getEntry_type())) {
            ActivityNavigator.startUserData(bean.getTeam_id(), getActivity());
        }
    }


}
