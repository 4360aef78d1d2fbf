/*
 * Shows a list of teams and lets the user pick one, in one of two modes set by an Intent extra. In
 * race-entry mode, tapping a team whose apply status is neither 0 nor 1 returns that team to the
 * calling activity as a result. In institution mode, tapping asks for confirmation and then sends
 * a request to join the institution. initVariable reads the mode and ids from the Intent into
 * fields that initView, the click handler and loadData all read. loadData fills the shared
 * adapter, and the click handler reads items back from it by position.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamListAdapter3;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class TeamChooseActivity extends MyBaseActivity {
    /**
     * 参赛报名队伍选择
     */
    public static final int TYPE_CHOOSE_ENTRY_RACE = 0;
    /**
     * 机构申请加入队伍
     */
    public static final int TYPE_CHOOSE_ENTRY_INSTITUTION = 1;

    public static final String ARG_CHOOSE_TYPE = "ARG_CHOOSE_TYPE";
    public static final String ARG_CATE_NAME_ID = "cate_name_id";//项目类型
    public static final String ARG_RACE_ID = "race_id";//赛事ID
    public static final String ARG_INSTITUTION_ID = "institution_id";//机构ID

    @BindView(R.id.tit)
    TextView tit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Drives the title, the visibility of tit, the click behaviour and which ids are read; any
     * value other than the two constants gets none of these branches.
     */
    private int chooseType;//页面类型
    /**
     * The "" defaults survive only for the ids the chosen mode does not read; loadData still sends
     * all three ids.
     */
    private String raceId = "";
    private String institutionId = "";
    private String cateNameId = "";

    private TeamListAdapter3 adapter = new TeamListAdapter3();

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_team_choose;
    }

    @Override
    protected int getMenuResId()
    {
        return 0;
    }

    @Override
    protected void initVariable()
    {
        super.initVariable();
        // A missing extra falls back to race-entry mode.
        chooseType = getIntent().getIntExtra(ARG_CHOOSE_TYPE, TYPE_CHOOSE_ENTRY_RACE);
        switch (chooseType) {
            case TYPE_CHOOSE_ENTRY_RACE:
                // getStringExtra gives null when the extra is absent, so a read id can be null
                // rather than "".
                cateNameId = getIntent().getStringExtra(ARG_CATE_NAME_ID);
                raceId = getIntent().getStringExtra(ARG_RACE_ID);
                break;
            case TYPE_CHOOSE_ENTRY_INSTITUTION:
                institutionId = getIntent().getStringExtra(ARG_INSTITUTION_ID);
                break;
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Depends on chooseType already having been set by initVariable.
        switch (chooseType) {
            case TYPE_CHOOSE_ENTRY_RACE:
                setTitleText("参赛队伍选择");
                break;
            case TYPE_CHOOSE_ENTRY_INSTITUTION:
                setTitleText("机构申请队伍选择");
                tit.setVisibility(View.GONE);
                break;
        }
        mRecyclerView.setLayoutManager(new OwnLinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Reads from the activity's adapter field, which the adapter parameter of this
                // method shadows.
                MTeamBean team = TeamChooseActivity.this.adapter.getItem(position);
                switch (chooseType) {
                    case TYPE_CHOOSE_ENTRY_RACE:
                        if (team.getApply_status() == 0 || team.getApply_status() == 1) {
                            //报名状态为0或1的队伍不可选择
                        } else {
                            Intent intent = new Intent();
                            // The caller finds the chosen team under the "ARG_TEAM_BEAN" extra, so
                            // that key and the action must match what the calling activity reads.
                            intent.setAction("is_get");
                            intent.putExtra("ARG_TEAM_BEAN", team);
                            // Hands the team back through the standard activity-result path, with
                            // RESULT_OK, and closes the page.
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                        break;
                    case TYPE_CHOOSE_ENTRY_INSTITUTION:
                        //机构申请
                        applyToInstitution(team);
                        break;
                }
            }
        });
    }

    @NonNull
    private void applyToInstitution(MTeamBean team)
    {
        dialogWarningShow("是否申请加入该机构？", "否", "是", new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialogLoadingShow("正在执行");
                ApiTeamServer.INSTANCE
                        .addInstitutionTeam(team.getId(), institutionId, new NormalCallbackImp<Object>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {
                                addDisposable(d);
                            }

                            @Override
                            public void onApiLoadSuccess(Object data)
                            {
                                // The result is set and the page closed only when this success
                                // dialog is dismissed, so the user sees the confirmation before
                                // returning.
                                dialogCompleteShow("申请成功", new DialogInterface.OnDismissListener()
                                {
                                    @Override
                                    public void onDismiss(DialogInterface dialog)
                                    {
                                        // Unlike race mode, no team is put in the result; the
                                        // caller only learns that the request succeeded.
                                        setResult(RESULT_OK);
                                        mActivity.finish();
                                    }
                                });
                                dialogDismiss();
                            }

                            @Override
                            public void onApiLoadError(String msg)
                            {
                                // On failure the page stays open, so the user can pick again.
                                dialogDismiss();
                                dialogErrorShow(msg, null);
                            }
                        });
            }
        });
    }

    @Override
    protected void loadData()
    {
        super.loadData();
        // The raw NormalCallbackImp delivers data as a plain Object, which onApiLoadSuccess then
        // casts.
        ApiTeamServer.INSTANCE.getAdminTeamList(cateNameId, raceId, institutionId, new NormalCallbackImp()
        {
            @Override
            public void onApiLoadSuccess(Object data)
            {
                // Unchecked cast: a payload of any other type throws ClassCastException here.
                showTeamList((ArrayList<MTeamBean>) data);
            }

            @Override
            public void onSubscribe(Disposable d)
            {
                addDisposable(d);
            }

            public void showTeamList(ArrayList<MTeamBean> data)
            {
                // The empty view is set before the data so that an empty result shows the
                // view_empty layout instead of a blank list.
                adapter.setEmptyView(R.layout.view_empty, mRecyclerView);
                adapter.setNewData(data);
            }

            @Override
            public void onApiLoadError(String msg)
            {
                // The list is left as it was; no empty view is set on this path.
                dialogErrorShow(msg, null);
            }
        });
    }
}
