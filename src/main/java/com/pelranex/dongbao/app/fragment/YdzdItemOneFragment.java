/*
 * Builds a team page with two tabbed child pages, a grid of member avatars and a notice line, and
 * fills the avatars and notice from a team request. initView wires a ViewPager of two prebuilt
 * child fragments to the tab strip and sets up a four-column avatar grid; choosing a tab stores
 * its index and calls loadData again. loadData adds uid and token when a user is logged in, picks
 * an endpoint by requestType and sends the host TeamInfoActivity's id. The callback casts the
 * reply to InfoBean, tells the host whether invites are allowed and what the notice is, and
 * replaces the member list.
 */
package com.pelranex.dongbao.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.MemberAvatarAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MemberBean;
import com.pelranex.dongbao.bean.PersonBean;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherFragmentServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.OwnGridLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YdzdItemOneFragment extends MyBaseFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.ydzd_ssgg)
    TextView ssgg;

    /**
     * Selects the endpoint in loadData: 0 fetches the team page with the current tab as "type", 1
     * applies to an event and 2 cancels one, both sending eventsId.
     */
    private int requestType = 0;

    private String eventsId = "";

    /**
     * Titles are looked up by pager position, so their order must match the order of the fragments
     * added in initView.
     */
    private String[] tabTitles = {"战队活动", "战队赛事"};

    private List<PersonBean> members = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ydzd_fragment_item_one;
    }

    private TabPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private MemberAvatarAdapter memberAdapter;

    @Override
    protected void initData() {
        super.initData();
        // loadData reads user.getUid(), so this assignment has to happen before the first loadData
        // call.
        user = UserPreferences.instance;
    }

    private UserPreferences user;

    @Override
    protected void initView() {
        super.initView();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // getItem and getCount read this list lazily, so it can be filled after the adapter is
        // built but must be complete before setAdapter queries the count.
        fragments = new ArrayList<>();
        fragments.add(new YdzdItemOneZdhdFragment());
        fragments.add(new YdzdItemOneZdssFragment());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // loadData sends this index as "type", so selecting the second tab reloads with
                // type "1".
                tabPosition = position;
                loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Done after setAdapter because the tab strip takes its tabs and titles from the pager's
        // adapter.
        mTabs.setViewPager(mViewPager);
        mRecyclerView.setLayoutManager(new OwnGridLayoutManager(getContext(), 4));
        memberAdapter = new MemberAvatarAdapter();
        mRecyclerView.setAdapter(memberAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        NormalCallbackImp callback = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object response) {
                showTeamInfo((InfoBean) response);
            }

            public void showTeamInfo(InfoBean bean) {
                // Only the exact string "1" enables inviting on the host; any other value turns it
                // off, and the cast requires the host to be TeamInfoActivity.
                if (bean.is_team_member.equals("1")){
                    ((TeamInfoActivity)getActivity()).setInvite(true);
                } else{
                    ((TeamInfoActivity)getActivity()).setInvite(false);
                }
                // With an empty notify, the host is not told about a notice and the line shows the
                // zdgg format filled with "暂无".
                if(!TextUtils.isEmpty(bean.notify)){
                    ((TeamInfoActivity)getActivity()).setNotity(bean.notify);
                    ssgg.setText(String.format(getString(R.string.zdgg), bean.notify));
                }
                else {
                    ssgg.setText(String.format(getString(R.string.zdgg), "暂无"));
                }
                // A null member_list leaves the grid showing whatever it had; an empty list clears
                // it.
                if (bean.member_list != null) {
                    List<MemberBean> lst = bean.member_list;
                    if (lst != null && lst.size() > 0) memberAdapter.setMembers(lst);
                    else memberAdapter.setMembers(new ArrayList<>());
                }
            }

            @Override
            public void onApiLoadError(String errorMsg) {
                System.out.println(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                YdzdItemOneFragment.this.addDisposable(disposable);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Anonymous requests carry neither uid nor token; a logged-in user sends both.
        if(!user.getUid().equals("")){
            map.put("uid", user.getUid());
            map.put("token", user.getToken());
        }
        switch(requestType){
            case 0:
                map.put("id", ((TeamInfoActivity)getActivity()).getId());
                map.put("model", "index");
                map.put("type", ""+tabPosition);
                ApiOtherFragmentServer.INSTANCE.getNewTeamUrl(map, callback);
                break;
            case 1:
                map.put("team_id", ((TeamInfoActivity)getActivity()).getId());
                map.put("events_id", eventsId);
                ApiOtherFragmentServer.INSTANCE.applyTeamEventsUrl(map, callback);
                break;
            case 2:
                map.put("team_id", ((TeamInfoActivity)getActivity()).getId());
                map.put("events_id", eventsId);
                ApiOtherFragmentServer.INSTANCE.cancelTeamEvents(map, callback);
                break;
        }
    }

    private int tabPosition = 0;

    /**
     * Serves the fragments built once in initView, so each tab keeps the same child fragment
     * instance, titled from tabTitles at the same index.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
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
}
