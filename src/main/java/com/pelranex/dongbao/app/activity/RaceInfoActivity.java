/*
 * Shows one race as a collapsing banner header above a five-page ViewPager that stays in step with
 * a tab bar, and offers share, settings and circle-detail actions. The race comes either as an
 * "id" string extra or as a serialized MRaceBean under "ARG_RACE_BEAN", and which one is present
 * decides how initView fills the share fields and the static sport name. initVariable must run
 * before initView, because initView applies the banner size that initVariable computes. After
 * that, setmRaceBean and the EVENT_UP_RACE_INFO bus event replace the bean and redraw the banner,
 * title and settings button. The settings dialog starts the race's management screens.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.socialize.share.core.c_2;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamImage;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.HdssRadioThreeFragment;
import com.pelranex.dongbao.app.fragment.HdssRadioTwoFragment;
import com.pelranex.dongbao.app.fragment.RaceInfoDataFragment;
import com.pelranex.dongbao.app.fragment.RaceInfoFragment;
import com.pelranex.dongbao.app.fragment.RaceInfoIntegralFragment;
import com.pelranex.dongbao.app.widget.AppBarStateListener;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.RaceBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.ShareContent;

import java.util.ArrayList;

public class RaceInfoActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Page order matters: index i pairs with tabTitles[i] and both icon arrays, and
     * onActivityResult expects page 0 to be a RaceInfoFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set from the intent bean in initView and partly refreshed by UpRaceInfo, which leaves
     * SHARE_TARGET_URL as it was; all stay null when the race came only by id.
     */
    private String SHARE_CONTENT, SHARE_TARGET_URL, SHARE_IMAGE_URL, SHARE_TITLE;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<CustomTabEntity>();

    private CollapsingToolbarLayout.LayoutParams bannerParams;
    private ImageView bannerImage;
    private TextView zdqzTv;

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    /**
     * These three arrays must have at least as many entries as fragments, or the tab loop in
     * initView throws ArrayIndexOutOfBoundsException.
     */
    private String[] tabTitles = {"首页", "秩序册", "赛程", "积分榜", "数据"};
    private int[] selectedIcons = {R.drawable.ydzd_item_home_pressed, R.drawable.race_zxc_press, R.drawable.ydzd_sc_press, R.drawable.ydzd_item_sc_pressed, R.drawable.ydzd_item_sj_pressed};
    private int[] unselectedIcons = {R.drawable.ydzd_item_home, R.drawable.race_zxc, R.drawable.ydzd_sc, R.drawable.ydzd_item_sc, R.drawable.ydzd_item_sj};

    private ImageView headBack;
    private ImageView shareButton;
    private TextView titleText;
    private TextView settingButton;
    public  MRaceBean mRaceBean;
    /**
     * Overwritten by initVariable with the "id" extra, so it is null when the extra is absent, not
     * "".
     */
    private  String raceId = "";
    /**
     * Stays 0 until setmRaceBean runs; the circle-detail click sends it as a string.
     */
    private  int circleId;
    /**
     * Returns the field unchanged when raceId is null or empty, which may be null; otherwise it
     * creates a bean if needed and stamps raceId as its id.
     */
    public MRaceBean getmRaceBean() {
        if (raceId != null && !raceId.equals("")){
            if (null == mRaceBean){
                mRaceBean = new MRaceBean();
            }
            mRaceBean.setId(raceId);
        }
        return mRaceBean;
    }

    public void setmRaceBean(MRaceBean mRaceBean) {

        // The old short name, when non-empty, replaces whatever short name the incoming bean
        // carried.
        if (this.mRaceBean != null) {
            if (!TextUtils.isEmpty(this.mRaceBean.getShortname())) {
                mRaceBean.setShortname(this.mRaceBean.getShortname());
            }
        }
        this.mRaceBean = mRaceBean;
        circleId = this.mRaceBean.getCircle_id();
        // Both static fields are shared by every instance of this activity, so the last race
        // loaded decides what getIs_particular returns.
        if (raceId != null) isParticular = this.mRaceBean.is_particular();
        // refreshBanner dereferences the bean, so passing null fails at the line above it first.
        refreshBanner();
    }

    /**
     * Builds a fresh RaceBean on each call, preferring raceId over the held bean's id; with
     * neither, the id is left unset.
     */
    public RaceBean getRaceBean(){
        RaceBean mRaceBean = new RaceBean();
        if (!TextUtils.isEmpty(raceId)) mRaceBean.setId(raceId);
        else if (this.mRaceBean != null) mRaceBean.setId(this.mRaceBean.getId());
        return mRaceBean;
    }

    public static String getName(){
        // Stays null until an activity opens from an intent bean.
        return sportName;
    }
    public static String getIs_particular(){
        return isParticular;
    }
    private static String sportName;
    private static String isParticular = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_info;
    }

    @Override
    protected int getHeaderType() {
        return 0;
    }

    @Override
    public void initView() {
        headBack = (ImageView) findViewById(R.id.head_back);
        headBack.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        settingButton = (TextView) findViewById(R.id.setting);
        settingButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);

        tabLayout = (CommonTabLayout) findViewById(R.id.ctl_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initFragments();
        // Tab count follows fragments.size(), five here, so adding a page means extending
        // tabTitles and both icon arrays too.
        for (int i = 0 ; i < fragments.size() ; ++i){
            tabItems.add(new TabItem(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabItems);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Tab clicks move the pager and onPageSelected moves the tab back, keeping both views on
        // the same index in either direction.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        bannerImage =  (ImageView) findViewById(R.id.race_bg);
        // bannerParams comes from initVariable; if that has not run yet, null is passed here.
        bannerImage.setLayoutParams(bannerParams);

        // An "id" extra wins; only when it is missing is the serialized bean read, and that branch
        // assumes the bean is present.
        if (raceId != null){
            pageFlag =1;
        }else{
            mRaceBean = (MRaceBean)getIntent().getSerializableExtra("ARG_RACE_BEAN");

            // cate_id "1" and "2" map to two fixed names; any other value falls to the third.
            if (mRaceBean.getCate_id().equals("1")) {
                sportName ="足球";
            } else if (mRaceBean.getCate_id().equals("2")) {
                sportName = "篮球";
            } else {
                sportName ="其他";
            }
            SHARE_CONTENT = mRaceBean.getName();
            SHARE_TARGET_URL = "http://admin.share-portal.example/index.php?m=Home&c=Share&a=Index&id="+mRaceBean.getId();
            SHARE_IMAGE_URL = ApiConfig.apiBaseUrl + mRaceBean.getImage_banner();
            SHARE_TITLE = mRaceBean.getShortname();
            isParticular = mRaceBean.is_particular();
        }

        // Guards refreshBanner, which needs a bean; in the id-only path the bean is null here
        // unless setmRaceBean ran earlier.
        if (mRaceBean != null) refreshBanner();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    titleText.setVisibility(View.INVISIBLE);
                    // Expanded shows settings only for a bean with nonzero is_admin(), while
                    // refreshBanner decides by isAdmin().
                    if (mRaceBean != null && mRaceBean.is_admin() !=0){
                        if(settingButton.getVisibility()==View.INVISIBLE){
                            settingButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleText.setText(mRaceBean == null ? "" : mRaceBean.getShortname());
                    titleText.setVisibility(View.VISIBLE);
                    if(settingButton.getVisibility()==View.VISIBLE) settingButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        zdqzTv = (TextView) findViewById(R.id.zdqz_tv);
        zdqzTv.setOnClickListener(this);

    }

    /**
     * Loads the banner through ApiConfig.apiUrl, unlike the share image, which is built as
     * apiBaseUrl plus the path.
     */
    private void refreshBanner() {
        Glide.with(this).load(ApiConfig.apiUrl(mRaceBean.getImage_banner())).into(bannerImage);
        if (mRaceBean.isAdmin()) settingButton.setVisibility(View.VISIBLE);
        else settingButton.setVisibility(View.INVISIBLE);
        titleText.setText(mRaceBean.getShortname());
    }

    private void initFragments(){
        fragments.add(new RaceInfoFragment());
        fragments.add(new HdssRadioTwoFragment());
        fragments.add(new HdssRadioThreeFragment());
        fragments.add(new RaceInfoIntegralFragment());
        fragments.add(new RaceInfoDataFragment());
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("EVENT_UP_RACE_INFO")
            })
    public void UpRaceInfo(MRaceBean event) {
        // The event bean is stored back on the intent, so anything that later reads
        // "ARG_RACE_BEAN" sees the updated race; the banner, title and share fields take it too.
        getIntent().putExtra("ARG_RACE_BEAN",event);
        // Re-reads raceId from the intent, reassigns helper and rebuilds bannerParams; the new
        // params are not applied to bannerImage here.
        initVariable();
        mRaceBean = event;
        SHARE_CONTENT = mRaceBean.getName();
        SHARE_IMAGE_URL = ApiConfig.apiBaseUrl + mRaceBean.getImage_banner();
        SHARE_TITLE = mRaceBean.getShortname();
        refreshBanner();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceId = getIntent().getStringExtra("id");
        helper = UserPreferences.instance;
        int width = ((WindowManager) this.getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Integer division runs first: width 1080 gives 1080 / 5 = 216, then 432 high; width 1083
        // also gives 432, because the remainder is dropped.
        this.bannerParams = new CollapsingToolbarLayout.LayoutParams(width, width / 5 * 2);
    }

    public void OnSettingClick(){showManagerDialog();}

    /**
     * Built once by showManagerDialog and reused for later openings.
     */
    private AlertDialog dialog = null;
    private void showManagerDialog() {
        if (dialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog_style);
            View dialogLayout = getLayoutInflater().inflate(R.layout.base_manager_layout, null);
            ((TextView)dialogLayout.findViewById(R.id.fbgg)).setOnClickListener(this);
            ((TextView)dialogLayout.findViewById(R.id.scgl)).setOnClickListener(this);
            ((TextView)dialogLayout.findViewById(R.id.ssgl)).setOnClickListener(this);
            ((TextView)dialogLayout.findViewById(R.id.bmgl)).setOnClickListener(this);
            ((ImageView)dialogLayout.findViewById(R.id.cancel)).setOnClickListener(this);
            // A tap on the layout outside the option views dismisses the dialog.
            dialogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (dialog != null) dialog.dismiss();
                }
            });
            builder.setView(dialogLayout);
            dialog = builder.create();
        }
        dialog.show();
    }

    public void OnFbggClick(){
        startActivity(new Intent(this, SsggActivity.class).putExtra("id",getmRaceBean().getId()));
    }

    public void OnScglClick(){
        // "1" opens XZFLActivity with a RaceBean under "data"; "0" opens ScglActivity with the
        // full bean; any other value does nothing.
        if (isParticular.equals("1")){
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", getRaceBean());
            startActivity(new Intent(this,XZFLActivity.class).putExtra("from","HdssItemActivity").putExtras(bundle));
        }else if (isParticular.equals("0")){
            startActivity(new Intent(this,ScglActivity.class).putExtra("ARG_RACE_BEAN", getmRaceBean()));
        }
    }

    public void OnSsglClick(){
        // Both entry types open the same screen with the same extras; other entry types open
        // nothing.
        if (mRaceBean.getEntry_type().equals("1")) {
            startActivity(new Intent(this, RaceManageActivity.class).putExtra("ARG_RACE_BEAN", getmRaceBean()).putExtra("is_particular", isParticular));
        } else if (mRaceBean.getEntry_type().equals("2")) {
            startActivity(new Intent(this, RaceManageActivity.class).putExtra("ARG_RACE_BEAN", getmRaceBean()).putExtra("is_particular", isParticular));
        }
    }

    public void OnBmglClick(){
        // Passes the field directly rather than getmRaceBean(), so raceId is not stamped onto the
        // bean.
        startActivity(new Intent(this, RaceTeamApplyManageActivity.class).putExtra("ARG_RACE_BEAN", mRaceBean));
    }
    private UserPreferences helper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 equals Activity.RESULT_CANCELED, so only a result returned with that code
        // and the action "refresh" reloads page 0.
        if (resultCode==0&&data != null&&data.getAction()!=null) {
            if (data.getAction().toString().equals("refresh")) {
                ((RaceInfoFragment) ((PageAdapter)viewPager.getAdapter()).getItem(0)).needRefresh = true;
                ((RaceInfoFragment) ((PageAdapter)viewPager.getAdapter()).getItem(0)).onRefresh();
            }
        }
        // Called whether or not the refresh ran, so fragments still receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int pageFlag = 1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onClick(View v) {
        // The dialog ids only get this listener inside showManagerDialog, so dialog is already
        // built when those cases run.
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.fbgg:
                OnFbggClick();
                dialog.dismiss();
                break;
            case R.id.scgl:
                OnScglClick();
                dialog.dismiss();
                break;
            case R.id.ssgl:
                OnSsglClick();
                dialog.dismiss();
                break;
            case R.id.bmgl:
                OnBmglClick();
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.share:
                shareView(v);
                break;
            case R.id.setting:
                OnSettingClick();
                break;
            case R.id.zdqz_tv:
                Intent intent = new Intent(this, NewTyqQzDetailActivity.class);
                // circleId + "" turns the int into the string extra, e.g. 0 becomes "0" before any
                // bean has been set.
                intent.putExtra("id", circleId + "");
                startActivity(intent);
                break;
        }

    }

    /**
     * Shares the race: its short name, name, share page and banner, filled in when the race bean
     * came with the intent.
     */
    @Override
    public BaseShareParam getShareContent(ShareContent shareContent, c_2 platform) {
        // The cast below holds because the object created here is a ShareParamImage.
        BaseShareParam shareParam = new ShareParamImage();
        shareParam.b(SHARE_TITLE);
        shareParam.a(SHARE_CONTENT);
        shareParam.c(SHARE_TARGET_URL);
        ((ShareParamImage) shareParam).a(new ShareImage(SHARE_IMAGE_URL));
        return shareParam;
    }

    /**
     * Supplies one tab's title and its selected and unselected icons to CommonTabLayout.
     */
    public class TabItem implements CustomTabEntity {

        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

    /**
     * Returns the same fragment instances held in the list, so page 0 from getItem in
     * onActivityResult is the live RaceInfoFragment that gets refreshed.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads tabTitles by position, so it needs as many titles as getCount reports.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
