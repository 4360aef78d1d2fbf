/*
 * Builds a tabbed member screen for one institution. loadData fetches the institution's member
 * navigation entries, takes each entry's name as a tab title and creates a child fragment per
 * entry by its type. It then sets a pager adapter over those fragments and links the tab layout to
 * the pager. institutionId is copied from the hosting NewTyjgActivity in initView. Child pages
 * read it through getParentFragment, so it must be set before they load.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.bean.NewTyjgMemberNavBean;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TyjgMemberFragment extends MyBaseFragment{

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private String[] titles;
    private TyjgMemberPagerAdapter pagerAdapter;
    /**
     * Public so child pages can read it; set in initView.
     */
    public String institutionId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tyjg_member;
    }

    @Override
    protected void initView() {
        super.initView();
        institutionId = ((NewTyjgActivity)getActivity()).mInstitutionId;
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    protected void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp(){
            @Override
            public void onApiLoadSuccess(Object var) {
                onDataLoaded((List<NewTyjgMemberNavBean>) var);
            }
            public void onDataLoaded(List<NewTyjgMemberNavBean> var) {
                super.onApiLoadSuccess(var);
                // Titles are filled in server order, one per entry.
                titles = new String[var.size()];
                for (int i = 0 ;i < var.size() ; i++){
                    titles[i] = var.get(i).getName();
                }
                createFragments(var);
                // The pages live inside this fragment, so the child fragment manager holds them.
                pagerAdapter = new TyjgMemberPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
            }
        };
        HashMap<String,String> map = new HashMap<>();
        map.put("institution_id",((NewTyjgActivity)getActivity()).mInstitutionId);
        ApiOtherActivityServer.INSTANCE.getInstitutionMemberHeaderList(map,callback);
    }

    private void createFragments(List<NewTyjgMemberNavBean> nav){
        fragments = new ArrayList<>();
        for (int i = 0 ; i < nav.size() ; i++){
            // Type 1 gives a person page, 2 a group page, 3 a referee page and 4 a leader page.
            // Any other type adds no page.
            switch (nav.get(i).getType()){
                case 2:
                    fragments.add(new TyjgMemberGroupFragment());
                    break;
                case 4:
                    fragments.add(new TyjgMemberLeaderFragment());
                    break;
                case 1:
                    fragments.add(new TyjgMemberPersonFragment());
                    break;
                case 3:
                    fragments.add(new TyjgMemberRefereeFragment());
                    break;
            }
        }
    }

    /**
     * Reads fragments and titles from the outer fragment each time it is called, so both must be
     * filled before setAdapter. getCount follows fragments, not titles.
     */
    private class TyjgMemberPagerAdapter extends FragmentPagerAdapter{

        public TyjgMemberPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
