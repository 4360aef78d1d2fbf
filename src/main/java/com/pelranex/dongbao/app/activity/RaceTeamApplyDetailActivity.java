/*
 * Shows one team's application to a race and lets the user pass or refuse it. initVariable reads
 * the race, team, status and is_particular extras from the launching Intent, and loadData posts
 * the first three to fetch the detail. The detail fills the header views, stores the application
 * id and feeds the member list into a shared adapter. Pass and refuse choose their endpoint by
 * is_particular: one path sends raceId and teamId, the other sends applyId, which only a
 * successful load sets. Either action's success shows the server's message and closes the screen,
 * and every request's Disposable goes to addDisposable.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamMemberAdapter;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.RaceTeamApplyDetailBean;
import com.pelranex.dongbao.bean.RaceTeamApplyDetailMemberBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallback;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import com.flyco.dialog.listener.OnBtnClickL;
import com.guuguo.android.lib.view.a_2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class RaceTeamApplyDetailActivity extends MyBaseActivity implements View.OnClickListener, TeamMemberAdapter.TeamMemberClickListener {

    private RelativeLayout applyTeamLayout;
    private CircleImageView teamAvatar;
    private TextView teamName;
    private TextView teamNum;
    private TextView csdyNum;
    private LinearLayout csdyLayout;
    private TextView lxrName;
    private TextView phoneNum;
    private TextView refuseButton;
    private TextView passButton;
    /**
     * raceId, teamId, status and isParticular come from Intent extras in initVariable and are
     * never changed afterwards; a missing extra leaves the field null.
     */
    private String raceId;
    private String teamId;
    private String status;
    /**
     * Set only when the detail load succeeds; until then it is null, and it is the value the
     * non-particular pass and refuse requests send.
     */
    private String applyId;
    private String isParticular;
    /**
     * Built on the first tap of the member count and kept, so later taps reuse the same sheet and
     * adapter.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_team_apply_detail;
    }

    @Override
    protected String getTitleText() {
        return "赛事报名";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceId = getIntent().getStringExtra("race_id");
        teamId = getIntent().getStringExtra("team_id");
        status = getIntent().getStringExtra("status");
        isParticular = getIntent().getStringExtra("is_particular");
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initHeader();

        applyTeamLayout = findViewById(R.id.apply_team_layout);
        applyTeamLayout.setOnClickListener(this);
        teamAvatar = findViewById(R.id.team_avator);
        teamName = findViewById(R.id.team_name);
        teamNum = findViewById(R.id.team_num);
        csdyLayout = findViewById(R.id.csdy_layout);
        csdyLayout.setOnClickListener(this);
        csdyNum = findViewById(R.id.csdy_num);
        lxrName = findViewById(R.id.lxr_name);
        phoneNum = findViewById(R.id.phonenum);
        refuseButton = findViewById(R.id.refuse);
        refuseButton.setOnClickListener(this);
        passButton = findViewById(R.id.pass);
        passButton.setOnClickListener(this);

        // Only status "0" keeps the pass and refuse buttons; any other value, including a missing
        // extra (null), hides both, so no decision can be sent from this screen.
        if (!"0".equals(status)) {
            passButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
        }

        // The adapter is created before any data arrives, so the member sheet can bind it even if
        // opened before loading finishes; bindDetail fills it later.
        memberAdapter = new TeamMemberAdapter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // onApiLoadSuccess casts the payload to RaceTeamApplyDetailBean and hands it to
        // bindDetail; a payload of any other type would throw ClassCastException here.
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                bindDetail((RaceTeamApplyDetailBean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Every callback in this class passes its subscription to addDisposable in the
                // same way.
                addDisposable(d);
            }

            public void bindDetail(RaceTeamApplyDetailBean bean) {
                // The base success handler runs with the bean before any view is bound.
                super.onApiLoadSuccess(bean);
                applyId = bean.getId();
                // The image path from the bean is appended to ApiConfig.imageBaseUrl to form the
                // full address.
                MyApplication.getInstance().loadImage(teamAvatar, ApiConfig.imageBaseUrl + bean.getTeam_image());
                // Concatenating with "" hands setText a String for any value type; a null short
                // name would display as the text "null".
                teamName.setText(bean.getTeam_shortname() + "");
                // The member count gets the unit appended, e.g. 12 displays as "12人".
                teamNum.setText(bean.getTeam_member_num() + "人");
                csdyNum.setText(bean.getMember_num() + "");
                lxrName.setText(bean.getAdmin_name());
                phoneNum.setText(bean.getTelphone());
                // The listener is set here rather than in initView, so member taps reach
                // onMemberItemClick once data has been bound.
                memberAdapter.setListener(RaceTeamApplyDetailActivity.this);
                memberAdapter.setNewData(bean.getMember_list());
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                ToastUtils.show(RaceTeamApplyDetailActivity.this, message);
            }
        };

        // Query parameters for the detail request; a null extra is put into the map as a null
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("race_id", raceId);
        map.put("team_id", teamId);
        map.put("status", status);
        ApiOtherActivityServer.INSTANCE
                .getRaceApplyTeamData(map, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse:
                requestRefuse();
                break;
            case R.id.pass:
                requestPass();
                break;
            case R.id.apply_team_layout:
                // Tapping the team header opens TeamInfoActivity with the team id under the key
                // "id".
                Intent intent = new Intent(RaceTeamApplyDetailActivity.this, TeamInfoActivity.class);
                intent.putExtra("id", teamId);
                startActivity(intent);
                break;
            case R.id.csdy_layout:
                // The member count row opens the bottom sheet that shows the same adapter
                // bindDetail filled.
                showMemberSheet(memberAdapter);
                break;
        }
    }

    private void requestPass() {
        NormalCallback callback = new NormalCallbackImp() {

            @Override
            public void onSubscribe(Disposable subscription) {
                super.onSubscribe(subscription);
                addDisposable(subscription);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel t) {
                super.onApiLoadSuccessResponseAll(t);
                ToastUtils.show(RaceTeamApplyDetailActivity.this, t.getData().getMsg());
                finish();
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                ToastUtils.show(RaceTeamApplyDetailActivity.this, message);
            }
        };
        // For is_particular "1" the pass request goes out at once with raceId and teamId.
        // Otherwise a confirmation dialog is shown first, and applyId is sent only from that
        // dialog's button listener.
        if ("1".equals(isParticular)) {
            ApiRaceServer.INSTANCE
                    .agreeRaceApplyTeam(raceId, teamId, callback);

        } else {
            dialogWarningShow("确定通过申请？", "取消", "确定", new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    ApiRaceServer.INSTANCE.AgreeRaceApplyTeamUrl(applyId, callback);
                }
            });
        }
    }

    private void requestRefuse() {
        NormalCallback callback = new NormalCallbackImp() {

            @Override
            public void onSubscribe(Disposable subscription) {
                super.onSubscribe(subscription);
                addDisposable(subscription);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel t) {
                super.onApiLoadSuccessResponseAll(t);
                ToastUtils.show(RaceTeamApplyDetailActivity.this, t.getData().getMsg());
                finish();
            }

            @Override
            public void onApiLoadError(String message) {
                super.onApiLoadError(message);
                ToastUtils.show(RaceTeamApplyDetailActivity.this, message);
            }
        };
        // Refuse mirrors pass the other way round: the particular path asks through a dialog,
        // while the other path sends applyId immediately.
        if ("1".equals(isParticular)) {
            final a_2 dialog = new a_2(this)
                    .a("确定拒绝申请？").b(2).a("取消", "确定");

            dialog.a(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // dialog.f() is read inside the click listener, so the value sent is the one
                    // the dialog holds when the button is pressed.
                    ApiRaceServer.INSTANCE.refuseParticularRaceApplyTeam(raceId, teamId, dialog.f(), callback);
                }
            });
            dialog.show();
        } else {
            ApiRaceServer.INSTANCE
                    .RefuseRaceApplyTeamUrl(applyId, callback);

        }
    }

    /**
     * Declared here but created in initView and filled in bindDetail; onClick passes it to
     * showMemberSheet.
     */
    private TeamMemberAdapter memberAdapter;

    private void showMemberSheet(final TeamMemberAdapter memberAdapter) {
        // Inflating and wiring happen only once; a second call just shows the existing sheet.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.new_tyq_qz_detail_bottom_sheet, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_member_more);
            ImageView canceLButton = (ImageView) view.findViewById(R.id.bottom_sheet_cancel);

            canceLButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            // Members are laid out four per row.
            recyclerView.setLayoutManager(new OwnGridLayoutManager(this, 4));
            if (memberAdapter != null) {
                // Binding the activity's adapter means items set in bindDetail appear in the sheet
                // even if it was built earlier.
                recyclerView.setAdapter(memberAdapter);
            }
            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }

    @Override
    public void onMemberItemClick(RaceTeamApplyDetailMemberBean data) {
        // A member tap opens that member's profile, using the member's mid as the user id.
        Intent intent = new Intent(this, UserDataActivity.class);
        intent.putExtra(UserDataActivity.ARG_USER_ID, data.getMid());
        startActivity(intent);
    }
}
