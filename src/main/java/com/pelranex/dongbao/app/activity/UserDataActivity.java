/*
 * Shows another user's profile: an info header, sport data, and a collapsible team section, and it
 * responds to actions raised by the info view. initVariable takes the user id from the intent,
 * initView wires the team adapter and the expand/collapse headers, and loadData fetches the user
 * record and binds it into the views. Every network subscription is passed to addDisposable so the
 * base class can release it. Messaging and adding a friend first pass a shouldLogin check.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.dialog.listener.OnBtnClickL;
import com.guuguo.android.lib.app.LBaseFragment;
import com.guuguo.android.lib.utils.ScreenUtils;
import com.guuguo.android.lib.view.LinearList;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.TeamListAdapter3;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.chat.NChatActivity;
import com.pelranex.dongbao.app.view.UserInfoClickListener;
import com.pelranex.dongbao.app.view.UserInfoView;
import com.pelranex.dongbao.app.view.UserSportDataView;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.net.ApiFriendServer;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

public class UserDataActivity extends MyBaseActivity implements
        UserInfoClickListener {
    /**
     * Intent extra key for the id of the user to show.
     */
    public static String ARG_USER_ID = "ARG_USER_ID";

    /**
     * Overwritten in initVariable and becomes null if the extra is absent, which is then passed to
     * the request in loadData.
     */
    String userId = "";


    @BindView(R.id.user_info_view)
    UserInfoView userInfoView;
    @BindView(R.id.user_sport_data)
    UserSportDataView userSportDataView;
    @BindView(R.id.civ_team)
    CircleImageView civTeam;
    @BindView(R.id.ll_team_list)
    LinearList llTeamList;
    @BindView(R.id.civ_movement)
    CircleImageView civMovement;
    @BindView(R.id.ll_movement_list)
    LinearList llMovementList;
    @BindView(R.id.rl_team)
    RelativeLayout rlTeam;
    @BindView(R.id.rl_movement)
    RelativeLayout rlMovement;
    @BindView(R.id.scroll)
    ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected int getMenuLoadBelongTo() {
        return 0;
    }


    TeamListAdapter3 teamAdapter = new TeamListAdapter3();
    java.util.List<LBaseFragment> fragments = new java.util.ArrayList<>();


    @Override
    protected void initVariable() {
        super.initVariable();
        userId = getIntent().getStringExtra(ARG_USER_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        ToastUtils.setTitle("个人中心", this);
        userInfoView.setMode(this, false);
        llTeamList.setAdapter(teamAdapter);
        teamAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // The clicked row position indexes the adapter's current data, which is the team
                // list from the last load.
                ActivityNavigator.startTeamInfo(teamAdapter.getItem(position), activity);
            }
        });
        rlTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header toggles the list. When expanding, the scroll is posted so it runs
                // after the next layout with the list visible, moving down by the viewport height
                // minus the header height, e.g. 1200 - 150 = 1050 px.
                if (llTeamList.getVisibility() == View.GONE) {
                    llTeamList.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0,scrollView.getHeight()-rlTeam.getHeight());
                        }
                    });
                } else
                    llTeamList.setVisibility(View.GONE);


            }
        });

        rlMovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llMovementList.getVisibility() == View.GONE) {
                    llMovementList.setVisibility(View.VISIBLE);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // This scroll distance is based on the screen height rather than the
                            // ScrollView height, e.g. 1920 - 168 app bar - 150 header = 1602 px.
                            scrollView.smoothScrollBy(0,ScreenUtils.getScreenHeight()-getAppbar().getHeight()-rlMovement.getHeight());
                        }
                    });
                } else
                    llMovementList.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both the success and error callbacks close this dialog, so it never outlives the
        // request.
        activity.dialogLoadingShow("正在加载");

        ApiHomeServer.INSTANCE.getUserDataIndex(userId, new NormalCallbackImp<UserBean>() {
            @Override
            public void onApiLoadSuccess(UserBean bean) {
                activity.dialogDismiss();
                assert bean != null;
                userInfoView.bindUser(bean);
                userSportDataView.bindUser(bean);
                // The section image comes from the first team. A null or empty list hides the
                // whole team section instead.
                if (bean.getTeam_list()!=null&&bean.getTeam_list().size()>0) {
                    application.loadImage(civTeam, ApiConfig.apiUrl(bean.getTeam_list().get(0).getImage()));

                    teamAdapter.setNewData(bean.getTeam_list());

                }else{
                    rlTeam.setVisibility(View.GONE);
                }
                // The movement section is hidden after every successful load, whatever the data
                // contains.
                rlMovement.setVisibility(View.GONE);


            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadError(String msg) {
                activity.dialogDismiss();
                activity.dialogErrorShow(msg, null);
            }
        });
        // These flags are set as soon as the request is sent, not when it completes.
        for (LBaseFragment f : fragments) {
            f.isPrepared = true;
        }
    }

    @Override
    public void msgClick(UserBean user) {
        // The full user bean goes to the chat screen under the "chat" extra. Nothing opens when
        // shouldLogin returns true.
        if (!shouldLogin())
            startActivity(new Intent(activity, NChatActivity.class).putExtra("chat", user));

    }

    public void followClickO(UserBean user) {

    }

    public void personalLetterClick(UserBean user) {

    }

    @Override
    public void avatarClick(ImageView v, UserBean user) {
    }

    @Override
    public void addFriendClick(final UserBean user) {
        // The confirm dialog names the user. Its listener sends applyFriend with the user's id and
        // shows a completion or error dialog with the result, and that subscription is registered
        // like the others.
        if (!shouldLogin())
            activity.dialogWarningShow("是否添加" + user.getNickname() + "为好友?"
                    , "否", "是", new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            ApiFriendServer.INSTANCE.applyFriend(user.getId(), new NormalCallbackImp<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    addDisposable(d);
                                }

                                @Override
                                public void onApiLoadSuccess(Object s) {
                                    activity.dialogCompleteShow("申请已成功发送", null);
                                }

                                @Override
                                public void onApiLoadError(String msg) {
                                    activity.dialogErrorShow(msg, null);
                                }
                            });
                        }
                    });
    }

    @Override
    public void newMessageClick(UserBean user) {
        // The user argument is ignored, and no login check is made before opening the screen.
        startActivity(new Intent(activity, MyContestActivity.class)
                .putExtra("is_msg", true));
    }

    @Override
    public void applyCertificate(UserBean user) {
        // The flag passed is true only when is_identity() equals 0.
        ActivityNavigator.startAuthentic(activity, user.is_identity() == 0);
    }
}
