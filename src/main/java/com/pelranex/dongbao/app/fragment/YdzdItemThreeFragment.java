/*
 * Hosts two swipeable tabs, a member list and member statistics, beneath a sliding tab strip.
 * initView finds the strip and pager, builds the two child fragments, and attaches a pager adapter
 * that serves them by position and labels them from tabTitles. The strip is then linked so it
 * follows the pager.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三个标签页：队员名单、队员数据
 */
public class YdzdItemThreeFragment extends MyBaseFragment{
    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;
    /**
     * Titles are matched to fragments by index, so this array must stay in the same order and at
     * least as long as the fragments list, or getPageTitle throws.
     */
    private String[] tabTitles = {"队员名单", "队员数据"};
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_fragment_item_three;
    }


    @Override
    protected void initView() {
        super.initView();
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.stb_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The fragments must exist before the adapter is attached, because the pager asks getCount
        // and getItem as soon as it receives the adapter.
        initFragments();
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip reads titles and page count from the pager, so it is linked only after the
        // adapter is set.
        tabLayout.setViewPager(viewPager);
    }


    private void initFragments() {
        // Each initView call creates fresh page instances, replacing the list made at field
        // initialisation.
        fragments = new ArrayList<>();
        fragments.add(new YdzdItemTeamMemberFragment());
        fragments.add(new YdzdItemMemberDataFragment());
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
