/*
 * Shows three tabs under a sliding tab bar: 积分榜 (standings), 射手榜 (top scorers) and 红黄牌 (red and
 * yellow cards). They are backed by JFBFragment, SSBFragment and HHPFragment, paged by a
 * FragmentPagerAdapter. loadData fetches the race's group list using the id from RaceInfoActivity
 * and keeps the first group's relation race id. Other code can read that id through
 * getRelationRaceId, which returns "0" until a group with an id has loaded.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiRaceServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事积分
 */
public class RaceInfoIntegralFragment extends MyBaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private IntegralPagerAdapter pagerAdapter;
    /**
     * Index i here must match titles[i]. initTabFragments adds them in the same order as the
     * titles array.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"积分榜", "射手榜", "红黄牌"};
    private UserPreferences userSession;
    List<MRaceBean> raceList = new ArrayList<>();
    private int currentIndex = 0;
    //关联的赛事id
    private String relationRaceId = "0";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race_info_integral;
    }

    @Override
    protected void initData() {
        super.initData();
        userSession = UserPreferences.instance;
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.stb_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The fragments must exist before the adapter is created, because getCount and getItem
        // read this list directly.
        initTabFragments();
        pagerAdapter = new IntegralPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void initTabFragments() {
        fragments = new ArrayList<>();
        fragments.add(new JFBFragment());
        fragments.add(new SSBFragment());
        fragments.add(new HHPFragment());
    }


    //获取关联的赛事id
    public String getRelationRaceId() {
        // null, "" and "0" all come back as "0", so callers only need to check for "0".
        return relationRaceId != null && !relationRaceId.equals("") && !relationRaceId.equals("0") ? relationRaceId : "0";
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Requested with the id from the activity's race bean. The result only sets relationRaceId
        // and does not update the tabs.
        ApiRaceServer.INSTANCE.getRaceParticularGroupList(((RaceInfoActivity) getActivity()).getmRaceBean().getId(), new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object obj) {
                ArrayList<MRaceBean> data = (ArrayList<MRaceBean>) obj;
                onGroupListLoaded(data);
            }

            public void onGroupListLoaded(ArrayList<MRaceBean> data) {
                raceList = data;
                // currentIndex is always 0; an empty group list leaves the id as "0".
                relationRaceId = raceList.size() > currentIndex ? raceList.get(currentIndex).getRelation_race_id() : "0";
            }

            @Override
            public void onApiLoadError(String msg) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Only passes the subscription to addDisposable, without calling super.
                addDisposable(d);
            }
        });
    }

    private class IntegralPagerAdapter extends FragmentPagerAdapter {

        public IntegralPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initTabFragments for that position instead of creating
            // a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
