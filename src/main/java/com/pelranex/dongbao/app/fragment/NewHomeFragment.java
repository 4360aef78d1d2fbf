/*
 * Hosts a four-page home screen: a tab strip and ViewPager over list fragments, an image banner
 * fed by the home API, a row of three filter labels, and city, search and popup-menu buttons in
 * the header. Every menu and filter dispatch looks up its handler by the class simple name of
 * fragments.get(currentPage), so each page fragment must register under that name. A filter-label
 * tap while the AppBarLayout is expanded stores the label's index in pendingMenuIndex and
 * collapses the bar, and the collapse callback then runs the stored action. Location fixes and the
 * picked city are written to UserPreferences.
 */
package com.pelranex.dongbao.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.guuguo.android.lib.b.f_2;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTeamInfoEditActivity;
import com.pelranex.dongbao.app.activity.SsyzAddActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.widget.AppBarStateListener;
import com.pelranex.dongbao.app.widget.SimpleImageBanner;
import com.pelranex.dongbao.bean.HomeBean;
import com.pelranex.dongbao.bean.MAdBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.LocationHelper;
import com.pelranex.dongbao.util.PopupMenuHelper;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.zaaach.citypicker.CityPickerActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own listener for pager changes, header clicks, location fixes and popup-menu item
 * picks.
 */
public class NewHomeFragment extends MyBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, BDLocationListener, PopupMenuHelper.MenuItemClickListener {

    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.center)
    TextView center;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.base_search)
    ImageView mSearch;
    @BindView(R.id.base_other)
    ImageView mOther;
    @BindView(R.id.base_title)
    TextView mTitle;
    @BindView(R.id.base_area)
    TextView mArea;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.convenientBanner)
    SimpleImageBanner simpleImageBanner;
    @BindView(R.id.head)
    View head;
    @BindView(R.id.linearLayout)
    LinearLayout mTypeParent;
    @BindView(R.id.appbarLayout)
    AppBarLayout mAppBarLayout;
    /**
     * Pages in tab order; each index must line up with pageTitles and with the positions switched
     * on in onPageSelected, onTabSelect and onPageScrolled.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<MAdBean> adList = new ArrayList<>();
    /**
     * Page whose registered handlers receive menu and filter calls; changed only in
     * onPageSelected, so it stays 0 until the first page change.
     */
    private int currentPage = 0;
    /**
     * One title per fragment, read by position in HomePagerAdapter, so its length must match the
     * fragments list.
     */
    private String[] pageTitles = new String[]{"赛事活动", "直播互动", "运动战队", "同城约战"};
    private HomePagerAdapter pagerAdapter;
    /**
     * Keyed by fragment class simple name; lookups call the result directly, so the current page
     * must have registered before its filter labels are tapped.
     */
    private HashMap<String, MenuActionListener> menuHandlers = new HashMap<>();
    /**
     * Entries are optional: every lookup checks for null before calling.
     */
    private HashMap<String, FilterListener> filterListeners = new HashMap<>();
    public LocationHelper locationHelper;
    private PopupMenuHelper popupMenu;

    /**
     * 3 is the idle value: the collapse callback does nothing for it, and each dispatch path
     * resets to 3 afterwards.
     */
    private int pendingMenuIndex = 3;//onOffsetChanged触发时需要执行的点击方法的index(0~2)
    /**
     * Starts true, set true on EXPANDED and false only once COLLAPSED is reached, so taps go
     * straight to a handler only after a full collapse.
     */
    private boolean appBarExpanded = true;
    /**
     * Label tapped last; handed as clickView when the deferred action runs in the collapse
     * callback.
     */
    private View clickedView = null;

    /**
     * Lets a page change a filter label while restoring its grey colour; does nothing before
     * binding or after unbind has nulled the view.
     */
    public void setLeftText(String leftText) {
        if (left != null) {
            left.setTextColor(getResources().getColor(R.color.home_gry));
            left.setText(leftText);
        }
    }

    public void setCenterText(String centerText) {
        if (center != null) {
            center.setTextColor(getResources().getColor(R.color.home_gry));
            center.setText(centerText);
        }
    }

    public void setRightText(String rightText) {
        if (right != null) {
            right.setTextColor(getResources().getColor(R.color.home_gry));
            right.setText(rightText);
        }
    }

    /**
     * A later registration under the same tag replaces the earlier one.
     */
    public void registerMenuHandler(String fragmentTag, MenuActionListener handler) {
        this.menuHandlers.put(fragmentTag, handler);
    }

    public void registerFilterListener(String fragmentTag, FilterListener listener) {
        this.filterListeners.put(fragmentTag, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Order matters: the location helper gets its listener before location starts, and the
     * fragments list is filled before the adapter, whose getCount reads that list's size.
     */
    @Override
    protected void initView() {
        super.initView();
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setLocationListener(this);

        mSearch.setOnClickListener(this);
        mSearch.setVisibility(View.VISIBLE);
        mOther.setOnClickListener(this);
        mOther.setVisibility(View.VISIBLE);
        mArea.setOnClickListener(this);
        mArea.setVisibility(View.VISIBLE);
        mArea.setText("全国");
        left.setText("类别");
        left.setOnClickListener(this);
        center.setText("状态");
        center.setOnClickListener(this);
        right.setText("日期");
        right.setOnClickListener(this);
        // Fixes arrive in onReceiveLocation; a permission prompt comes back through
        // onRequestPermissionsResult with code 100.
        locationHelper.startLocationWithPermission();
        initFragments();
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabs.setViewPager(mViewPager);
        // Same rule as onPageScrolled: pages 1 and 3 hide the search icon, so it matches as soon
        // as a tab is tapped.
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1 || position == 3) {
                    mSearch.setVisibility(View.INVISIBLE);
                } else {
                    mSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Four placeholder ads with empty links fill the banner until the API answers; an empty
        // link makes the banner's page listener call loadData when that ad is shown.
        List<MAdBean> ads=new ArrayList<>();
        for(int i=0;i<4;i++){
            MAdBean adBean=new MAdBean();
            adBean.setAd_link("");
            ads.add(adBean);
        }
        showBanners(ads);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    appBarExpanded = true;
                } else if (state == State.COLLAPSED) {
                    // Runs the action deferred by onClick. Example: tapping the center label while
                    // expanded stores 1 and collapses the bar; on reaching COLLAPSED, case 1 calls
                    // onCenterAction with that label and the ViewPager as anchor.
                    switch (pendingMenuIndex) {
                        case 0:
                            menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                                    .onLeftAction(clickedView, mViewPager);
                            break;
                        case 1:
                            menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                                    .onCenterAction(clickedView, mViewPager);
                            break;
                        case 2:
                            menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                                    .onRightAction(clickedView, mViewPager);
                            break;
                        case 3:
                            break;
                        default:
                    }
                    // Back to idle so later collapses caused by scrolling trigger no action.
                    pendingMenuIndex = 3;
                    appBarExpanded = false;
                }
            }
        });
    }

    /**
     * Order defines page positions and must match pageTitles.
     */
    private void initFragments() {
        fragments.add(new RaceListFragment());
        fragments.add(new ZbhdListFragment());
        fragments.add(new YdzdListFragment());
        fragments.add(new TcyzListFragment());
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                pendingMenuIndex = 0;
                clickedView = view;
                // An already collapsed bar fires no further state change, so the handler runs now;
                // otherwise the collapse callback runs it once the bar is collapsed.
                if (!appBarExpanded) {
                    menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                            .onLeftAction(clickedView, mViewPager);
                    pendingMenuIndex = 3;
                } else if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(false);
                }
                break;
            case R.id.right:
                clickedView = view;
                pendingMenuIndex = 2;
                if (!appBarExpanded) {
                    menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                            .onRightAction(clickedView, mViewPager);
                    pendingMenuIndex = 3;
                } else if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(false);
                }
                break;
            case R.id.center:
                clickedView = view;
                pendingMenuIndex = 1;
                if (!appBarExpanded) {
                    menuHandlers.get(fragments.get(currentPage).getClass().getSimpleName())
                            .onCenterAction(clickedView, mViewPager);
                    pendingMenuIndex = 3;
                } else if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(false);
                }
                break;
            case R.id.base_area:
                Intent cityIntent = new Intent(getActivity(), CityPickerActivity.class);
                // Request code 0 is also used by the team and match launches in
                // onMenuItemSelected; onActivityResult reads any code-0 OK result with data as a
                // city pick.
                startActivityForResult(cityIntent, 0);
                break;
            case R.id.base_search:
                ((NewMainActivity) getActivity()).onSearch();
                break;
            case R.id.base_other:
                // The chosen item comes back through onMenuItemSelected, since this fragment is
                // set as the listener.
                popupMenu = PopupMenuHelper.getInstance();
                popupMenu.setItemClickListener(this);
                popupMenu.showMenu(getActivity(), mOther, R.menu.menu_main);
                break;
        }
    }

    /**
     * Passes the chosen filter id to the current page's listener and then asks it to refresh; does
     * nothing if that page registered no FilterListener.
     */
    public void notifyFilterChanged(String id) {
        if (filterListeners.get(fragments.get(currentPage).getClass().getSimpleName()) != null) {
            filterListeners.get(fragments.get(currentPage).getClass().getSimpleName())
                    .onFilterSelected(id);
            filterListeners.get(fragments.get(currentPage).getClass().getSimpleName())
                    .refresh();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiHomeServer.INSTANCE.getHomeData(new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object t) {
                onHomeDataLoaded((HomeBean) t);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                NewHomeFragment.this.addDisposable(disposable);
            }

            public void onHomeDataLoaded(HomeBean result) {
                // Replaces the placeholder ads with the ad list from the response.
                showBanners(result.getAd_list().getList());
            }

            @Override
            public void onApiLoadError(String message) {
                mActivity.dialogErrorShow(message, null);
            }
        });
    }

    void showBanners(final List<MAdBean> ads) {
        // The page listener below reads adList rather than the captured list, so it is updated
        // before the banner starts paging.
        adList = ads;
        simpleImageBanner.a(ads);
        simpleImageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                MAdBean adBean = ads.get(position);
                handleAdClick(adBean);
            }
        });
        simpleImageBanner.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any ad with an empty link, such as the placeholders from initView, makes the
                // banner request home data again when it comes into view.
                if (TextUtils.isEmpty(adList.get(position).getAd_link())) {
                    loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        simpleImageBanner.b();
    }

    /**
     * Copies the ad's fields into an MRaceBean used only by the race screens, then opens a screen
     * by jump type. Example: jump type 1 opens the news detail URL built from the jump code, 2
     * opens the ad's own URL, 3 and 4 open race screens; any other value does nothing.
     */
    private void handleAdClick(MAdBean adBean) {
        MRaceBean raceBean = new MRaceBean();
        raceBean.setId(adBean.getJump_code());
        raceBean.set_admin(adBean.is_admin());
        raceBean.setCate_id(adBean.getCate_id());
        raceBean.setImage_banner(adBean.getImage_banner());
        raceBean.setEntry_type(adBean.getEntry_type());
        switch (adBean.getJump_type()) {
            case 1:
                ActivityNavigator.startUrlWeb(ApiConfig.newsDetailUrl(adBean.getJump_code()),UrlWebActivity.TYPE_NEWS, mActivity);
                break;
            case 2:
                ActivityNavigator.startUrlWeb(adBean.getUrl_link(),UrlWebActivity.TYPE_CONTENT, mActivity);
                break;
            case 3:
                ActivityNavigator.startRaceInfo(raceBean, mActivity);
                break;
            case 4:
                ActivityNavigator.startRaceParticularInfo(raceBean, mActivity);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 carries the location permission; an empty result array counts as denied.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.startLocation();
                } else {
                    Toast.makeText(getActivity(), "FIND_LOCATION Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
        // The superclass still sees every request code, including 100.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Stops location updates so no fix reaches this fragment after destroy.
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Logs the location type before storing the fix.
        f_2.a.a("" + bdLocation.getLocType());
        // Each fix resets the stored address to the nationwide value and saves coordinates as
        // strings; a later city pick overwrites the address in onActivityResult.
        UserPreferences.instance.setAddress("全国");
        UserPreferences.instance.setLat("" + bdLocation.getLatitude());
        UserPreferences.instance.setLng("" + bdLocation.getLongitude());
        locationHelper.stopLocation();
        // Location resumes only while the area label is empty; initView sets it to the nationwide
        // text.
        if (TextUtils.isEmpty(mArea.getText())) {
            locationHelper.resumeLocation();
        }
        if (mArea.getVisibility() == View.GONE || mArea.getVisibility() == View.INVISIBLE)
            mArea.setVisibility(View.VISIBLE);
    }

    /**
     * The first two items require a login, taken as a non-empty stored user id; the third opens
     * its add screen without that check.
     */
    @Override
    public void onMenuItemSelected(View clickView, int itemId) {
        switch (itemId) {
            case R.id.menu_sqss:
                if (TextUtils.isEmpty(UserPreferences.instance.getId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ActivityNavigator.startRaceInfoEdit(true, true, null, mActivity);
                }
                break;
            case R.id.menu_sqzd:
                if (TextUtils.isEmpty(UserPreferences.instance.getId())) {
                    ActivityNavigator.startLogin(mActivity);
                } else {
                    Intent intent = new Intent(getActivity(), NewTeamInfoEditActivity.class)
                            .putExtra("is_add", true);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.menu_sqyz:
                startActivityForResult(new Intent(getActivity(), SsyzAddActivity.class)
                        .putExtra("is_add", true), 0);
                break;
        }
    }

    /**
     * Called repeatedly while dragging with position being the leftmost visible page, so swiping
     * from page 1 toward 2 keeps the icon hidden until page 2 fills the screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 1 || (position == 3)) {
            mSearch.setVisibility(View.INVISIBLE);
        } else {
            mSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates currentPage and resets the three filter labels to the new page's defaults, so
     * handlers and labels switch together.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                currentPage = position;
                //赛事活动
                left.setTextColor(getResources().getColor(R.color.home_gry));
                left.setText("类别");
                center.setTextColor(getResources().getColor(R.color.home_gry));
                center.setText("状态");
                right.setTextColor(getResources().getColor(R.color.home_gry));
                right.setText("日期");
                break;
            case 1:
                currentPage = position;
                left.setTextColor(getResources().getColor(R.color.home_gry));
                left.setText("类别");
                center.setTextColor(getResources().getColor(R.color.home_gry));
                center.setText("状态");
                right.setTextColor(getResources().getColor(R.color.home_gry));
                // Page 1 leaves the right label's text to its fragment; the cast needs
                // ZbhdListFragment to stay at index 1.
                ZbhdListFragment currentFragment = (ZbhdListFragment) fragments.get(position);
                currentFragment.updateDateTitle();
                break;
            case 2:
                currentPage = position;
                left.setTextColor(getResources().getColor(R.color.home_gry));
                left.setText("类别");
                center.setTextColor(getResources().getColor(R.color.home_gry));
                center.setText("排序");
                right.setTextColor(getResources().getColor(R.color.home_gry));
                right.setText("默认");
                //运动战队
                break;
            case 3:
                currentPage = position;
                left.setTextColor(getResources().getColor(R.color.home_gry));
                left.setText("类别");
                center.setTextColor(getResources().getColor(R.color.home_gry));
                center.setText("性质");
                right.setTextColor(getResources().getColor(R.color.home_gry));
                right.setText("时间");
                //同城约战
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                // Example: picking X shows X市 and stores X; picking the nationwide entry shows it
                // unchanged, and replace strips every 市 in the name before storing.
                String city = data.getStringExtra("picked_city");
                if ("全国".equals(city)) {
                    mArea.setText(city);
                } else {
                    mArea.setText(city + "市");
                }
                UserPreferences.instance.setAddress(city.replace("市", ""));
                // Refreshes only the current page so it reloads under the new address.
                if (filterListeners.get(fragments.get(currentPage).getClass().getSimpleName()) != null) {
                    filterListeners.get(fragments.get(currentPage).getClass().getSimpleName())
                            .refresh();
                }

            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the current page each time this fragment becomes visible, provided that page
        // registered a listener.
        if (filterListeners != null && filterListeners.size() != 0) {
            if (filterListeners.get(fragments.get(currentPage).getClass().getSimpleName()) != null)
                filterListeners.get(fragments.get(currentPage).getClass().getSimpleName())
                        .refresh();
        }
    }

    /**
     * Serves the same fragment instances held in fragments, so positions, titles and count all
     * come from this fragment's lists.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Implemented by page fragments for the three filter labels; clickView is the tapped label and
     * anchorView the ViewPager.
     */
    public interface MenuActionListener {
        public void onLeftAction(View clickView, View anchorView);

        public void onCenterAction(View clickView, View anchorView);

        public void onRightAction(View clickView, View anchorView);
    }

    /**
     * notifyFilterChanged calls onFilterSelected then refresh; a city pick and onVisible call
     * refresh alone.
     */
    public interface FilterListener {
        public void onFilterSelected(String id);

        public void refresh();
    }


}
