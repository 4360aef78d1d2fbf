/*
 * Shows the sports-circle home screen: an ad banner, three shortcuts that open the circle list
 * activity with a type extra, a publish button, a message button with an unread badge, and a
 * two-page pager of hot and personal circles. initView creates both pages and registers them, in
 * the same order, in fragmentList, pageRefreshables and appBarStateListeners, so one pager
 * position indexes all three lists. The banner starts with four placeholder ads; loadData fetches
 * the real ones and showBanner swaps them in. Each resume refreshes the visible page when allowed
 * and reloads the message count for the badge.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.guuguo.android.lib.app.LBaseFragment;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewTyqFbActivity;
import com.pelranex.dongbao.app.activity.NewTyqMessageActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.widget.SimpleImageBanner;
import com.pelranex.dongbao.bean.BaseTyqBean;
import com.pelranex.dongbao.bean.MAdBean;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.NewTyqMessageNumBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class NewTyqFragment extends MyBaseFragment implements View.OnClickListener{
    /**
     * Indexed by pager position, so the order must follow fragmentList: index 0 is the hot page,
     * index 1 the user's own page.
     */
    private String[] tabTitles = {"热门圈子", "我的圈子"};
    private ImageView searchButton,messageButton,publishButton;
    private TextView ssqTab,zdqTab,ahqTab,titleView;
    /**
     * Ads the banner currently shows; replaced by each showBanner call and read by the banner's
     * page-change listener.
     */
    private List<MAdBean> adList = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TyqPagerAdapter pagerAdapter ;
    private List<Fragment> fragmentList;
    /**
     * Last position reported by onPageSelected; onResume uses it to pick the page to refresh.
     * Starts at 0, the hot page.
     */
    private int currentPosition =0;
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Works only after initView has assigned tabLayout; an earlier call throws a
     * NullPointerException.
     */
    public void setCurrentTab(int currentTab){
        tabLayout.setCurrentTab(currentTab);
    }
    /**
     * Reassigned by each circle-type click just before it is started.
     */
    private Intent pendingIntent;
    private QBadgeView badgeView;
    private SimpleImageBanner bannerView;
    /**
     * Last count from loadMessageNum, handed to the message screen on click; null until the first
     * count arrives.
     */
    private NewTyqMessageNumBean messageNum;
    private List<AppBarStateListener> appBarStateListeners;
    /**
     * Implemented by both pager pages and called when the pager selects that page.
     */
    public interface PageRefreshable{
        void refresh();
    }

    /**
     * Lets the current pager page react when the app bar fully expands or collapses.
     */
    public interface AppBarStateListener{
        void onExpanded();
        void onCollapsed();
    }
    private TyqMyFragment myCircleFragment;
    private TyqHotFragment hotFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_tyq;
    }
    /**
     * Indexed by pager position; filled in initView in the same order as fragmentList.
     */
    private List<PageRefreshable> pageRefreshables = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        searchButton = (ImageView)rootView.findViewById(R.id.base_search);
        searchButton.setOnClickListener(this);
        messageButton = rootView.findViewById(R.id.base_message);
        messageButton.setOnClickListener(this);
        badgeView = new QBadgeView(getContext());
        badgeView.bindTarget(messageButton);
        badgeView.a(getResources().getDimension(R.dimen.text_size_microssss),false);
        // Gravity.TOP | Gravity.END
        badgeView.b(8388661);
        bannerView = rootView.findViewById(R.id.convenientBanner);
        ssqTab = rootView.findViewById(R.id.tyq_ssq);
        ssqTab.setOnClickListener(this);
        zdqTab = rootView.findViewById(R.id.tyq_zdq);
        zdqTab.setOnClickListener(this);
        ahqTab = rootView.findViewById(R.id.tyq_ahq);
        ahqTab.setOnClickListener(this);
        publishButton = rootView.findViewById(R.id.tyq_fb);
        publishButton.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.head_title);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new TyqPagerAdapter(getChildFragmentManager());
        fragmentList = new ArrayList<>();
        appBarStateListeners = new ArrayList<>();
        // Each page goes into every list in hot-then-mine order; changing the order in one list
        // but not the others would send refresh and app-bar callbacks to the wrong page.
        hotFragment = new TyqHotFragment();
        appBarStateListeners.add(hotFragment);
        pageRefreshables.add(hotFragment);
        myCircleFragment = new TyqMyFragment();
        pageRefreshables.add(myCircleFragment);
        appBarStateListeners.add(myCircleFragment);
        fragmentList.add(hotFragment);
        fragmentList.add(myCircleFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // For example, swiping to position 1 calls refresh on the personal-circle page.
                pageRefreshables.get(currentPosition).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        // Placeholder entries until the real ads are loaded
        List<MAdBean> banners = new ArrayList<>();
        for (int i = 0; i <4; i++) {
            MAdBean mAdBean = new MAdBean();
            mAdBean.setAd_link("");
            banners.add(mAdBean);
        }
        showBanner(banners);
            // Only the EXPANDED and COLLAPSED states act: the title is cleared when expanded and
            // set when collapsed, and the page at the pager's current item is told which state was
            // reached.
            rootView.<AppBarLayout>findViewById(R.id.appbarLayout).addOnOffsetChangedListener(new com.pelranex.dongbao.app.widget.AppBarStateListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.EXPANDED){
                        titleView.setText("");
                        appBarStateListeners.get(viewPager.getCurrentItem()).onExpanded();

                    }else if (state == State.COLLAPSED){
                        titleView.setText("体育圈");
                        appBarStateListeners.get(viewPager.getCurrentItem()).onCollapsed();
                    }
                }
            });

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Callback for the banner ad request; its subscription is registered through
        // addDisposable.
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                // The response data is cast to a list of ads and replaces the current banner
                // entries.
                onBannersLoaded((List<MAdBean>) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            public void onBannersLoaded(List<MAdBean> banners){
                showBanner(banners);

            }

            @Override
            public void onApiLoadError(String errorMsg) {
                // Errors go to a dialog on the host activity, and the banner keeps whatever
                // entries it had.
                activity.dialogErrorShow(errorMsg, null);
            }
        };
        HashMap<String, String> mapParams = new HashMap<>();
        // The ad request is sent with an empty parameter map.
        ApiOtherFragmentServer.INSTANCE.getCircleAd(mapParams, normalCallbackImp);
    }

    /**
     * Replaces the banner's entries and rebinds its listeners. Clicks read the list passed to this
     * call, while page changes read adList, which this call sets to that same list.
     */
    private void showBanner(final List<MAdBean> banners) {
        adList = banners;
        bannerView.setSource(banners);
        bannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                MAdBean adBean = banners.get(position);
                onAdClick(adBean);
            }
        });
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching a placeholder entry triggers loading the real ads
                if (TextUtils.isEmpty(adList.get(position).getAd_link())) {
                    // With the four placeholders, landing on any of them starts loadData; a real
                    // ad whose link is empty does the same.
                    loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerView.b();
    }


    /**
     * Builds a race bean from the ad for the race screens, then picks a target by jump type: 1
     * opens a news page built from the jump code, 2 opens the ad's URL, 3 and 4 open the two race
     * screens. Any other jump type does nothing.
     */
    private void onAdClick(MAdBean bean) {
        MRaceBean raceBean = new MRaceBean();
        raceBean.setId(bean.getJump_code());
        raceBean.set_admin(bean.is_admin());
        raceBean.setCate_id(bean.getCate_id());
        raceBean.setImage_banner(bean.getImage_banner());
        raceBean.setEntry_type(bean.getEntry_type());
        switch (bean.getJump_type()) {
            case 1://应用内新闻
                ActivityNavigator.startUrlWeb(ApiConfig.newsDetailUrl(bean.getJump_code()), UrlWebActivity.TYPE_NEWS, activity);
                break;
            case 2://应用内外链接
                ActivityNavigator.startUrlWeb(bean.getUrl_link(), UrlWebActivity.TYPE_CONTENT,activity);
                break;
            case 3://应用内官方赛事
                ActivityNavigator.startRaceInfo(raceBean, activity);
                break;
            case 4://应用内普通赛事
                ActivityNavigator.startRaceParticularInfo(raceBean, activity);
                break;
        }
    }

    /**
     * Fetches the message counts and updates the badge bound to the message button.
     */
    private void loadMessageNum() {
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                onNumLoaded((NewTyqMessageNumBean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            public void onNumLoaded(NewTyqMessageNumBean messageNumBean) {
                super.onApiLoadSuccess(messageNumBean);
                // Stored before the badge update so that a later click on the message button can
                // pass it on.
                messageNum =messageNumBean;
                if (badgeView != null) {
                    // The badge uses the sum of comment_num and support_num; for example 2
                    // comments and 3 supports give 5, while a sum of 0 takes the first branch.
                    if (messageNumBean.comment_num + messageNumBean.support_num == 0) {
                        badgeView.b(true);
                    } else {
                        badgeView.b(false);
                        badgeView.a(messageNumBean.comment_num + messageNumBean.support_num);
                    }
                }

            }



        };
        HashMap<String, String> map = new HashMap<>();
        ApiOtherFragmentServer.INSTANCE.getMyCircleListNum(map,  normalCallbackImp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page is refreshed once its views exist, unless it is already loading. With no
        // user id, only the hot page (position 0) is refreshed.
        if (((LBaseFragment) fragmentList.get(currentPosition)).isPrepared&&!((LBaseFragment) fragmentList.get(currentPosition)).isLoading&&(!TextUtils.isEmpty(UserPreferences.instance.getId()) || (TextUtils.isEmpty(UserPreferences.instance.getId()) && currentPosition == 0))){
            ((LBaseFragment) fragmentList.get(currentPosition)).onRefresh();
        }
        // Runs on every resume, whether or not the page refresh above ran.
        loadMessageNum();
    }

    @Override
    public void onClick(View v) {
        // The three circle shortcuts open the same activity and differ only in the type extra,
        // "0", "1" or "2".
        switch (v.getId()) {
            case R.id.tyq_ssq:

                pendingIntent = new Intent(getActivity(), NewTyqQzActivity.class);
                pendingIntent.putExtra("type","0");
                startActivity(pendingIntent);
                break;
            case R.id.tyq_zdq:

                pendingIntent = new Intent(getActivity(), NewTyqQzActivity.class);
                pendingIntent.putExtra("type","1");
                startActivity(pendingIntent);
                 break;
            case R.id.tyq_ahq:


                pendingIntent = new Intent(getActivity(), NewTyqQzActivity.class);
                pendingIntent.putExtra("type","2");
                startActivity(pendingIntent);
                break;

            case R.id.tyq_fb:

                Intent intent = new Intent(getActivity(), NewTyqFbActivity.class);
                Bundle bundle = new Bundle();
                BaseTyqBean mTyqBean = new BaseTyqBean();

                bundle.putSerializable("data", mTyqBean);
                // The id comes from the child fragment at the current tab index, read through
                // getEmptyHint.
                mTyqBean.setId(((MyBaseFragment)getChildFragmentManager().getFragments().get(tabLayout.getCurrentTab())).getEmptyHint());
                intent.putExtras(bundle);
                // Request code 100; the returned result is handled in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.base_message:
                Intent messageIntent = new Intent(getActivity(), NewTyqMessageActivity.class);
                Bundle messageBundle = new Bundle();
                // messageNum is still null if the count request has not yet returned.
                messageBundle.putSerializable("data",messageNum);
                messageIntent.putExtras(messageBundle);
                startActivity(messageIntent);

                break;
            default:
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the page at the current tab only when the result code is 100 and the returned
        // result extra equals success; the page is taken from the child fragment manager and cast
        // to whichever of the two page types it is.
        if (resultCode == 100 && data != null && "success".equals(data.getStringExtra("result"))) {
            if (getChildFragmentManager().getFragments().get(tabLayout.getCurrentTab()) instanceof  TyqHotFragment)
                ((TyqHotFragment)getChildFragmentManager().getFragments().get(tabLayout.getCurrentTab())).onRefresh();
                else if (getChildFragmentManager().getFragments().get(tabLayout.getCurrentTab()) instanceof TyqMyFragment)
                ((TyqMyFragment)getChildFragmentManager().getFragments().get(tabLayout.getCurrentTab())).onRefresh();

        }
    }

    /**
     * Serves pages from fragmentList, so pager size and order follow that list, and titles come
     * from tabTitles by the same index.
     */
    private class TyqPagerAdapter extends FragmentPagerAdapter {
        public TyqPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
