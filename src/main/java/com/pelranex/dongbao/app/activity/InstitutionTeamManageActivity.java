/*
 * Lists the teams belonging to one institution and lets the user delete them, create a new one, or
 * share an invitation. loadData fetches the list through ApiTeamServer and fills teamAdapter. A
 * delete confirmed in the warning dialog calls deleteTeam, whose success calls loadData again, and
 * a result code of 0 coming back from the create screen also reloads. Each request's Disposable is
 * handed to addDisposable as soon as it subscribes, and institutionId, read from the intent, is
 * sent with every request.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.dialog.b.OnBtnClickL;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamListAdapter3;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.bean.responseBean.TeamListResponse;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiTeamServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.util.ShareContent;

import io.reactivex.disposables.Disposable;

/**
 * 机构战队管理
 */
public class InstitutionTeamManageActivity extends MyBaseActivity {

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * Intent extra key under which the caller must put the institution id; a missing extra leaves
     * institutionId null, and that null is sent as is to every request.
     */
    public static final String ARG_INSTITUTION_ID = "ARG_INSTITUTION_ID";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private String institutionId;
    private UserPreferences userSession = UserPreferences.instance;
    /**
     * These start empty and are read by getShareContent when the invitation is built.
     */
    private String teamName = "";
    private String shareUrl = "";
    private String shareDesc = "";

    /**
     * Created with the row layout at field init, so initView can attach it and loadData can fill
     * it; both work on this single instance.
     */
    TeamListAdapter3 teamAdapter = new TeamListAdapter3(R.layout.institution_team_manage_item);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_institution_team_manage;
    }


    @Override
    protected void initVariable() {
        super.initVariable();
        institutionId = getIntent().getStringExtra(ARG_INSTITUTION_ID);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The loading dialog stays up until the success or error path dismisses it; reloads after
        // a delete or after creation show it again.
        activity.dialogLoadingShow("战队数据加载中");
        ApiTeamServer.INSTANCE.manageInstitutionTeam(institutionId, new NormalCallbackImp() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadError(String msg) {
                activity.dialogDismiss();
                activity.dialogErrorShow(msg, null);
            }

            @Override
            public void onApiLoadSuccess(Object response) {
                // The callback is untyped, so the response is cast here; anything other than a
                // TeamListResponse would throw ClassCastException.
                showTeams((TeamListResponse) response);
            }

            public void showTeams(TeamListResponse response) {
                activity.dialogDismiss();
                // The empty view is set each time data arrives, so when getList() returns an empty
                // list the view_empty layout fills the recycler instead of rows.
                teamAdapter.setEmptyView(R.layout.view_empty, mRecycler);
                teamAdapter.setNewData(response.getList());
            }
        });
    }

    @Override
    protected void initView() {
        ToastUtils.setActivityTitle("机构战队管理", this);
        mRecycler.setAdapter(teamAdapter);
        teamAdapter.setClickListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // team is final so the anonymous dialog callback captures the row that was tapped
                // at the time of the tap.
                final MTeamBean team = teamAdapter.getItem(position);
                // Only taps on the child view with id delete are handled; other child clicks do
                // nothing.
                if (view.getId() == R.id.delete) {
                    dialogWarningShow("是否删除", "否", "是", new OnBtnClickL() {

                        @Override
                        public void a() {
                            // Runs deleteTeam with the captured row; no request is sent unless
                            // this callback fires.
                            deleteTeam(team);
                        }
                    });
                }
            }
        });
    }

    private void deleteTeam(MTeamBean bean) {
        dialogLoadingShow("正在删除");
        ApiTeamServer.INSTANCE.deleteInstitutionTeam(bean.getId(), institutionId, new NormalCallbackImp<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(Object response) {
                dialogDismiss();
                activity.dialogCompleteShow("操作成功", null);
                // On success the list is fetched again through loadData rather than the row being
                // removed locally, so the shown list reflects the server's state after the delete.
                loadData();
            }

            @Override
            public void onApiLoadError(String msg) {
                // On failure the list is left as it was and the returned message is shown.
                dialogDismiss();
                activity.dialogErrorShow(msg, null);
            }
        });
    }


    //创建战队
    public void OnYdzdSettingFiveApplyClick(View view) {
        // Opens the creation screen with request code 0 and is_apply, is_ydjg and is_ydjgteam all
        // true; what it returns is handled in onActivityResult.
        startActivityForResult(new Intent(this, YdzdTeamSettingFiveApplyActivity.class).putExtra("id", institutionId).putExtra("is_apply", true).putExtra("is_ydjg", true).putExtra("is_ydjgteam", true), 0);
    }

    //邀请战队加入
    public void OnYdzdSettingFiveInviteClick(View view) {
        shareView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code of 0 reloads the teams, whatever the request code; other codes leave the
        // list unchanged.
        if (resultCode == 0) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseShareParam getShareContent(ShareContent shareContent, c_2 shareChannel) {
        // Builds a web-page share parameter from teamName followed by the fixed invitation text,
        // plus shareUrl.
        BaseShareParam shareParam = new ShareParamWebPage();
        shareParam.b(teamName + "战队邀请加入");
        shareParam.a("战队邀请加入");
        shareParam.c(shareUrl);
        return shareParam;
    }


}
