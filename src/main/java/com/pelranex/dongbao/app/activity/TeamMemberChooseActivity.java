/*
 * Lists team members in a ChooseMemberAdapter whose selected map, keyed by member id, holds the
 * picks; members passed in under "ids" are preselected. CHOOSE_TYPE decides which list is
 * requested (the race roster or the team's members). It also decides what submit does: return the
 * picks in the result, or send them to updateRaceApplyTeamUrl. Every selection change rewrites the
 * count text through onSelectionChanged.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.ChooseMemberAdapter;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ToastUtil;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择参赛队员 (request 11). CHOOSE_TYPE 1: pick players of the entering team and return them
 * under "ids" with action "getid". CHOOSE_TYPE 0: change the roster of an entry already made
 * and return action "refresh".
 */
public class TeamMemberChooseActivity extends MyBaseActivity implements ChooseMemberAdapter.OnSelectionChangedListener {

    private MRaceBean raceBean;
    private int chooseType;
    private RecyclerView recyclerView;
    private TextView countView;
    /**
     * Created with the field so initVariable can preselect members before initView attaches the
     * adapter to the list.
     */
    private ChooseMemberAdapter adapter = new ChooseMemberAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_member_choose;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceBean = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
        // A missing CHOOSE_TYPE means 1, the mode that returns the picks.
        chooseType = getIntent().getIntExtra("CHOOSE_TYPE", 1);
        ArrayList<MemberBean> chosen = getIntent().getParcelableArrayListExtra("ids");
        if (chosen != null) {
            for (MemberBean m : chosen) {
                // Keyed by id, so a member passed twice is kept once.
                adapter.getSelectedMembers().put(m.getId(), m);
            }
        }
        // per_num is given to setMaxSelect; text that is not a number gives 0 instead.
        try {
            adapter.setMaxSelect(Integer.parseInt(raceBean.getPer_num()));
        } catch (NumberFormatException e) {
            adapter.setMaxSelect(0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(chooseType == 0 ? "修改参赛名单" : "选择参赛队员");
        recyclerView = (RecyclerView) findViewById(R.id.member_list);
        countView = (TextView) findViewById(R.id.member_count);
        recyclerView.setLayoutManager(new OwnLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        findViewById(R.id.member_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Called once here so the count shows the preselected members before any tap, for example
        // "已选2人" when two were passed in.
        onSelectionChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp<List<MemberBean>> callback = new NormalCallbackImp<List<MemberBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(List<MemberBean> members) {
                // The empty view is set only once data arrives, so nothing empty shows during
                // loading.
                adapter.setEmptyView(R.layout.view_empty, recyclerView);
                adapter.setNewData(members);
            }

            @Override
            public void onApiLoadError(String msg) {
                // A failed load shows the error and leaves the list as it was.
                dialogErrorShow(msg, null);
            }
        };
        if (chooseType == 0) {
            ApiTeamServer.INSTANCE.getRaceTeamUserList(raceBean, callback);
        } else {
            ApiTeamServer.INSTANCE.getTeamUserLists(raceBean, callback);
        }
    }

    @Override
    public void onSelectionChanged() {
        countView.setText("已选" + adapter.getSelectedMembers().size() + "人");
    }

    private void submit() {
        // A snapshot of the current picks; an empty selection stops here with a toast.
        final ArrayList<MemberBean> chosen = new ArrayList<>(adapter.getSelectedMembers().values());
        if (chosen.isEmpty()) {
            ToastUtil.show("参赛队员未选");
            return;
        }
        if (chooseType != 0) {
            // Mode 1 ends here, without any request, returning action getid with the picks as a
            // parcelable list.
            Intent intent = new Intent("getid");
            intent.putParcelableArrayListExtra("ids", chosen);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Each id is followed by a comma, so members 5 and 9 give "5,9,", which is sent with the
        // count 2.
        StringBuilder ids = new StringBuilder();
        for (MemberBean m : chosen) {
            ids.append(m.getId()).append(",");
        }
        dialogLoadingShow("正在提交");
        ApiTeamServer.INSTANCE.updateRaceApplyTeamUrl(raceBean, chosen.size(), ids.toString(), new NormalCallbackImp() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessWithMsg(String msg) {
                dialogDismiss();
                ToastUtil.show("修改成功");
                // RaceInfoActivity reloads its first tab on result 0 with action "refresh"
                setResult(RESULT_CANCELED, new Intent("refresh"));
                finish();
            }

            @Override
            public void onApiLoadError(String msg) {
                dialogDismiss();
                dialogErrorShow(msg, null);
            }
        });
    }
}
