/*
 * Shows one team's profile screen: a collapsing header with avatar, rating, support count and a
 * join/leave button, above five tabbed fragments in a ViewPager. The team arrives either as a
 * serialized bean in the intent or as a bare id, in which case the header is filled once the
 * initial network load returns. Every server call goes through loadData, which picks the endpoint
 * from loadMode, so callers set loadMode right before calling it. The callback reads loadMode
 * again when the response arrives, so the field must not change while a request is in flight.
 * Tapping support updates the count at once, then chains a support request (mode 4) into a full
 * refresh (mode 1).
 */
package com.pelranex.dongbao.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.flyco.tablayout.CommonTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.YdzdItemFiveFragment;
import com.pelranex.dongbao.app.fragment.YdzdItemFourFragment;
import com.pelranex.dongbao.app.fragment.YdzdItemOneFragment;
import com.pelranex.dongbao.app.fragment.YdzdItemThreeFragment;
import com.pelranex.dongbao.app.fragment.YdzdItemTwoFragment;
import com.pelranex.dongbao.app.widget.AppBarStateListener;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.enums.SportType;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.net.NormalResponseModel;
import com.pelranex.dongbao.util.ShareContent;
import com.pelranex.dongbao.widget.CircleImageView;
import com.pelranex.dongbao.widget.ConfirmDialog2;

import io.reactivex.disposables.Disposable;
import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamInfoActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageView headBackView, shareView;
    private TextView settingView, titleView;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    public FragmentManager fm;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled in initView with one TabItem per entry of tabTitles, in the same order.
     */
    private ArrayList<com.flyco.tablayout.a.a_2> tabItems = new ArrayList<>();
    /**
     * These three arrays are read with the same index in initView, so they must keep the same
     * length and order, and that order must match the fragments added in addFragments.
     */
    private String[] tabTitles = new String[]{"首页", "资料", "队员", "赛程", "数据"};
    private int[] selectedIcons = new int[]{R.drawable.ydzd_item_home_pressed, R.drawable.ydzd_item_jj_pressed, R.drawable.ydzd_item_cy_pressed, R.drawable.ydzd_sc_press, R.drawable.ydzd_item_sj_pressed};
    private int[] unselectedIcons = new int[]{R.drawable.ydzd_item_home, R.drawable.ydzd_item_jj, R.drawable.ydzd_item_cy, R.drawable.ydzd_sc, R.drawable.ydzd_item_sj};
    private UserPreferences userInfo;
    /**
     * initVariable leaves this non-null by putting an empty bean in place of a missing extra; the
     * initial load (mode 2) then replaces it with the server's copy.
     */
    public MTeamBean teamBean;
    /**
     * Taken from the bean's id, or from the "id" extra when no bean was passed; it can be null
     * when neither is present.
     */
    private String teamId = "";
    // 0: apply to join, 1: refresh, 2: initial load, 3: leave team, 4: toggle support
    private int loadMode = 0;
    private String notity = "";
    /**
     * "0" means not supported; any other non-empty value means supported; null or empty is drawn
     * as not supported. onClick flips it locally before the server is told.
     */
    private String supportState;
    private ProperRatingBar ratingBar;
    private CircleImageView avatarView;
    private ImageView backgroundView;
    private TextView shortNameView, nameView, typeView, addressView, supportNumView;
    private ImageView supportButton;
    private ImageView backButton, shareButton;
    private static TextView applyButton;
    private TextView zdqzView;
    private String teamName = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private String shareImage = "";

    /**
     * Decides what the confirm dialog in apply() sends: leave (mode 3) when true, join (mode 0)
     * when false.
     */
    private boolean isMember = false;
    /**
     * While true, taps on the support button are ignored, so a second toggle can't start before
     * the current request finishes.
     */
    private boolean isLoading = false;


    @Override
    protected void initVariable() {
        super.initVariable();
        userInfo = UserPreferences.INSTANCE;
        teamBean = (MTeamBean) getIntent().getSerializableExtra("ARG_TEAM_BEAN");
        if (teamBean != null) {
            teamId = teamBean.getId();
            supportState = teamBean.getIs_support();
        } else {
            teamId = getIntent().getStringExtra("id");
            teamBean = new MTeamBean();
        }
        if (teamId != null) {
                    loadMode = 2;
                    loadData();
        } else if (teamBean != null) {
            teamName = teamBean.getName();
            // The same share link is rebuilt from the loaded bean in handleTeam for mode 2.
            shareUrl = "http://admin.teamsite.example/index.php?m=Home&c=Team&a=FromIndex&id=" + teamBean.getId();
            shareImage = ApiConfig.apiBaseUrl + teamBean.getImage();
            shareDesc = teamBean.getShortname();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ydzd_item;

    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // isLoading is cleared in handleTeam and in onApiLoadError.
        isLoading = true;
        // A new callback is created for each request, but it branches on the current loadMode when
        // the response arrives, not on the mode the request was sent with.
        NormalCallbackImp<MTeamBean> callback = new NormalCallbackImp<MTeamBean>() {
            @Override
            public void onApiLoadSuccess(MTeamBean result) {
                handleTeam(result);
            }

            // Applies a loaded team bean according to loadMode. Mode 1 redraws the rating, images
            // and names and updates isMember. Mode 2 also replaces teamBean and fills the admin,
            // support, type and address views plus the share fields. Mode 4 shows the server's
            // count and then starts a mode 1 refresh. Modes 0 and 3 have no branch here; their
            // outcome is handled in onApiLoadSuccessResponseAll.
            public void handleTeam(MTeamBean result) {
                isLoading = false;
                if (loadMode == 1) {
                    // A null or empty level leaves the rating bar as it is. Otherwise the text
                    // must be a whole number: "4" gives 4, while text such as "4.5" makes parseInt
                    // throw.
                    if (result.getLevel() == null || result.getLevel().equals("")) {

                    } else {
                        ratingBar.setRating(Integer.parseInt(result.getLevel()));
                    }
                    MyApplication.getInstance().loadImage(R.drawable.t1, avatarView, ApiConfig.apiBaseUrl + teamBean.getImage());
                    MyApplication.getInstance().loadImage(R.drawable.t1, backgroundView, ApiConfig.apiBaseUrl + teamBean.getImage(), true);
                    if (!TextUtils.isEmpty(result.getShortname())) {
                        shortNameView.setText(result.getShortname());
                    }
                    if (!TextUtils.isEmpty(result.getName())) {
                        nameView.setText(result.getName());
                    }
                    // Only the flag used by apply() changes here; 0 means not a member and any
                    // other value means a member.
                    if (result.getIs_team_member() == 0) {
                        isMember = false;
                    } else {
                        isMember = true;
                    }
                } else if (loadMode == 2) {
                    // From here on, the collapsed title, the settings launch and getId use the
                    // server's copy.
                    teamBean = result;
                    if (teamBean.getLevel() == null || teamBean.getLevel().equals("")) {

                    } else {
                        ratingBar.setRating(Integer.parseInt(teamBean.getLevel()));
                    }
                    // Settings is shown only when is_admin is exactly 1.
                    if (teamBean.getIs_admin() == 1) {
                        settingView.setVisibility(View.VISIBLE);
                    } else {
                        settingView.setVisibility(View.GONE);
                    }
                    supportState = teamBean.getIs_support();
                    if (!TextUtils.isEmpty(teamBean.getIs_support())) {
                        if ("0".equals(teamBean.getIs_support())) {
                            supportButton.setImageResource(R.drawable.zan_unselected_white);
                        } else {
                            supportButton.setImageResource(R.drawable.zan_selected);
                        }
                    } else {
                        supportButton.setImageResource(R.drawable.zan_unselected_white);
                    }
                    if (!TextUtils.isEmpty(teamBean.getSupport_num() + "")) {
                        supportNumView.setText(teamBean.getSupport_num() + "");
                    }
                    MyApplication.getInstance().loadImage(R.drawable.t1, avatarView, ApiConfig.apiBaseUrl + teamBean.getImage());
                    MyApplication.getInstance().loadImage(R.drawable.t1, backgroundView, ApiConfig.apiBaseUrl + teamBean.getImage(), true);
                    shortNameView.setText(teamBean.getShortname());
                    nameView.setText(teamBean.getName());
                    // The sport name looked up from cate_id is placed into the ydzd_type string
                    // template; the address works the same way with ydzd_address.
                    typeView.setText(String.format(getString(R.string.ydzd_type), SportType.getNameByCode(teamBean.getCate_id())));
                    addressView.setText(String.format(getString(R.string.ydzd_address), teamBean.getTeam_area()));

                    teamName = teamBean.getName();
                    shareUrl = "http://admin.teamsite.example/index.php?m=Home&c=Team&a=FromIndex&id=" + teamBean.getId();
                    shareImage = ApiConfig.apiBaseUrl + teamBean.getImage();
                    shareDesc = teamBean.getShortname();
                } else if (loadMode == 4) {
                    // Replaces the count that onClick changed ahead of time with the server's
                    // value. isLoading was cleared above and is set again by the refresh started
                    // next.
                    supportNumView.setText(result.getSupport_num() + "");
                    loadMode = 1;
                    loadData();
                }
            }

            @Override
            public void onApiLoadError(String error) {
                isLoading = false;
                if (loadMode == 1 || loadMode == 2) {
                    ToastUtils.showToast(TeamInfoActivity.this, "出现错误");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccessResponseAll(NormalResponseModel<Object> result) {
                super.onApiLoadSuccessResponseAll(result);
                if (loadMode == 0) {
                    if ("已在申请中".equals(result.getData().getMsg())) {
                        ToastUtils.showToast(TeamInfoActivity.this, "已在申请中");
                    } else {
                        ToastUtils.showToast(TeamInfoActivity.this, "已提交申请");
                    }
                } else if (loadMode == 3) {
                    isMember = false;
                    applyButton.setText(R.string.ydzd_jrzd);
                    ToastUtils.showToast(TeamInfoActivity.this, "已退出");
                }
            }
        };
        // Every request carries the stored token and uid. The key for the team differs by
        // endpoint: team_id for join and support, id for loading, tid for leaving.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", userInfo.getToken());
        map.put("uid", userInfo.getId());
        if (loadMode == 0) {
            map.put("team_id", teamBean.getId());
            ApiOtherActivityServer.INSTANCE.aplyJoinTeamUrl(map, callback);
        } else if (loadMode == 1) {
            map.put("id", teamBean.getId());
            ApiOtherActivityServer.INSTANCE.getNewTeamUrl(map, callback);
        } else if (loadMode == 2) {
            // Mode 2 uses teamId rather than the bean's id because the bean may still be the empty
            // placeholder; "model=default" is the only other difference from a refresh.
            map.put("id", teamId);
            map.put("model", "default");
            ApiOtherActivityServer.INSTANCE.getNewTeamUrl(map, callback);

        } else if (loadMode == 3) {
            map.put("tid", teamBean.getId());
            ApiOtherActivityServer.INSTANCE.outTeamUrl(map, callback);
        } else if (loadMode == 4) {
            map.put("team_id", teamBean.getId());
            ApiOtherActivityServer.INSTANCE.addTeamSupport(map, callback);
        }
    }


    @Override
    protected void initView() {
        applyButton = (TextView) findViewById(R.id.apply);
        applyButton.setOnClickListener(this);
        headBackView = (ImageView) findViewById(R.id.head_back);
        headBackView.setOnClickListener(this);
        shareView = (ImageView) findViewById(R.id.share);
        shareView.setOnClickListener(this);
        settingView = (TextView) findViewById(R.id.setting);
        settingView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        tabLayout = findViewById(R.id.ctl_tab);
        viewPager = findViewById(R.id.viewpager);
        ratingBar = findViewById(R.id.prb_score);
        avatarView = findViewById(R.id.ydzd_item_head);
        backgroundView = findViewById(R.id.ydzd_item_bg);
        shortNameView = findViewById(R.id.tv_name);
        nameView = findViewById(R.id.ydzd_item_name);
        addressView = findViewById(R.id.ydzd_item_address);
        typeView = findViewById(R.id.ydzd_item_type);
        supportNumView = findViewById(R.id.zan_num);
        supportButton = findViewById(R.id.zan);
        supportButton.setOnClickListener(this);
        backButton = findViewById(R.id.head_back);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        if (teamBean != null) {
            if (teamBean.getLevel() == null || teamBean.getLevel().equals("")) {

            } else {
                // Same rule as in handleTeam: the level must be integer text or parseInt throws.
                ratingBar.setRating(Integer.parseInt(teamBean.getLevel()));
            }
            supportNumView.setText(teamBean.getSupport_num() + "");
            MyApplication.getInstance().loadImage(avatarView, ApiConfig.apiBaseUrl + teamBean.getImage());
            MyApplication.getInstance().loadImage(R.drawable.ydzd_item_title_bg, backgroundView, ApiConfig.apiBaseUrl + teamBean.getImage2());
            shortNameView.setText(teamBean.getShortname());
            nameView.setText(teamBean.getName());
            typeView.setText(String.format(getString(R.string.ydzd_type), SportType.getNameByCode(teamBean.getCate_id())));
            addressView.setText(String.format(getString(R.string.ydzd_address), teamBean.getTeam_area()));
            if (teamBean.getIs_admin() == 1) {
                settingView.setVisibility(View.VISIBLE);
            } else {
                settingView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(teamBean.getIs_support())) {
                if ("0".equals(teamBean.getIs_support())) {
                    supportButton.setImageResource(R.drawable.zan_unselected_white);
                } else {
                    supportButton.setImageResource(R.drawable.zan_selected);
                }
            } else {
                supportButton.setImageResource(R.drawable.zan_unselected_white);
            }
        }
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabItem(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        // The tab strip and the pager are kept in step both ways: a tab tap moves the pager
        // (listener below), and a page swipe selects the tab (onPageSelected).
        tabLayout.setTabData(tabItems);
        addFragments();
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b_2() {
            @Override
            public void a(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void b(int position) {

            }
        });
        ((AppBarLayout) findViewById(R.id.appbarLayout)).addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded: the title is hidden and settings is shown for any non-zero is_admin.
                // Collapsed: the team's short name becomes the title and settings is hidden. Other
                // states change nothing.
                if (state == State.EXPANDED) {
                    titleView.setVisibility(View.INVISIBLE);
                    if (teamBean.getIs_admin() != 0) {
                        settingView.setVisibility(View.VISIBLE);
                    }
                } else if (state == State.COLLAPSED) {
                    titleView.setText(teamBean.getShortname());
                    titleView.setVisibility(View.VISIBLE);
                    settingView.setVisibility(View.INVISIBLE);
                }
            }
        });
        zdqzView = (TextView) findViewById(R.id.zdqz_tv);
        zdqzView.setOnClickListener(this);
    }


    /**
     * Fragments are created once, in tab order; the adapter's page count comes from this list's
     * size.
     */
    private void addFragments() {
        fragments.add(new YdzdItemOneFragment());
        fragments.add(new YdzdItemTwoFragment());
        fragments.add(new YdzdItemThreeFragment());
        fragments.add(new YdzdItemFourFragment());
        fragments.add(new YdzdItemFiveFragment());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.share:
                shareView(view);
                break;
            case R.id.setting:
                setting();
                break;
            case R.id.zan:
                // The tap updates the screen before the request goes out. With the count showing
                // "12" and state "0", the count becomes 13 and the state becomes "1"; with state
                // "1" it drops to 11. A null or empty state is treated like "0". The count text
                // must parse as an integer. The request then runs in mode 4.
                if (!isLoading) {
                    if (!TextUtils.isEmpty(supportState)) {
                        if ("0".equals(supportState)) {
                            supportButton.setImageResource(R.drawable.zan_selected);
                            supportNumView.setText("" + (Integer.parseInt("" + supportNumView.getText()) + 1));
                            supportState = "1";
                        } else {
                            supportButton.setImageResource(R.drawable.zan_unselected_white);
                            supportNumView.setText("" + (Integer.parseInt(supportNumView.getText() + "") - 1));
                            supportState = "0";
                        }
                    } else {
                        supportButton.setImageResource(R.drawable.zan_selected);
                        supportNumView.setText("" + (Integer.parseInt("" + supportNumView.getText()) + 1));
                        supportState = "1";
                    }
                    loadMode = 4;
                    loadData();
                }
                break;
            case R.id.zdqz_tv:
                Intent intent = new Intent(this, NewTyqQzDetailActivity.class);
                // The circle id is sent to the circle detail screen as a string.
                intent.putExtra("id", teamBean.getCircle_id() + "");
                startActivity(intent);
                break;
            case R.id.apply:
                apply();
                break;
            default:

                break;
        }
    }

    /**
     * A user id of "" counts as not logged in and opens the login screen. Otherwise a confirmation
     * dialog is shown, and confirming sends a leave or a join depending on isMember.
     */
    public void apply() {
        if (userInfo.getId().equals("")) {
            ToastUtils.showToast(this, "您还未登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(this);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (isMember) {
                        loadMode = 3;
                        loadData();
                    } else {
                        loadMode = 0;
                        loadData();
                    }
                }
            });

            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setMessage("确定加入该战队吗？");
            builder.create().show();
        }
    }

    /**
     * The manage screen receives the team id, the bean and the notity value; when it returns,
     * onActivityResult may start a refresh.
     */
    public void setting() {
        if (userInfo.getId().equals("")) {
            ToastUtils.showToast(this, "您还未登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivityForResult(new Intent(this, TeamManageActivity.class)
                            .putExtra("id", teamBean.getId()).putExtra("ARG_TEAM_BEAN", teamBean)
                            .putExtra("notity", getNotity()),
                    0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 starts a mode 1 refresh for any request code. In Android, 0 is
        // RESULT_CANCELED, which is also delivered when the started screen sets no result.
        if (resultCode == 0) {
            loadMode = 1;
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves the fragments list built in addFragments; page titles come from tabTitles, so both
     * must stay the same length.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Prefers a non-empty teamId and otherwise falls back to the bean's id.
     */
    public String getId() {
        return teamId != null && !teamId.equals("") ? teamId : teamBean.getId();
    }


    /**
     * Passed to the manage screen under the "notity" extra; set from outside through setNotity.
     */
    public String getNotity() {

        return notity;
    }

    public void setNotity(String notity) {
        this.notity = notity;
    }

    /**
     * Sets the flag that apply() reads and switches the button between the ydzd_tczd and ydzd_jrzd
     * labels.
     */
    public void setInvite(Boolean isMember) {
        this.isMember = isMember;
        if (isMember) {
            applyButton.setText(R.string.ydzd_tczd);
        } else {
            applyButton.setText(R.string.ydzd_jrzd);
        }
    }

    /**
     * Gives the tab layout each tab's title (a), selected icon (b) and unselected icon (c).
     */
    public class TabItem implements com.flyco.tablayout.a.a_2 {

        public TabItem(String tabTitle, int selectedIcon, int unselectedIcon) {
            this.tabTitle = tabTitle;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        public String tabTitle;
        public int selectedIcon;
        public int unselectedIcon;

        @Override
        public String a() {
            return tabTitle;
        }

        @Override
        public int b() {
            return selectedIcon;
        }

        @Override
        public int c() {
            return unselectedIcon;
        }
    }

    @Override
    public BaseShareParam getShareContent(ShareContent shareContent, c_2 platform) {
        BaseShareParam shareParam = new ShareParamWebPage();
        shareParam.b(shareDesc);
        shareParam.a(teamName);
        shareParam.c(shareUrl);
        return shareParam;
    }

}
