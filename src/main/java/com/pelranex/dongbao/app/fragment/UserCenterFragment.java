/*
 * Builds the user center screen: a header UserInfoView filled from a member data request, above
 * five tabbed child fragments in a ViewPager. loadUserInfo fetches the header behind a loading
 * dialog and marks every child fragment as needing refresh, so each reloads when it is next shown.
 * It runs on first load, on becoming visible while needRefresh is set, after a login event, and
 * after a successful result for request code 12. Header clicks arrive through
 * UserInfoClickListener and open other screens.
 */
package com.pelranex.dongbao.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.guuguo.android.lib.app.LBaseFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.adapter.LoadMoreAdapter;
import com.pelranex.dongbao.app.MyBaseFragment;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.view.UserInfoView;
import com.pelranex.dongbao.app.view.UserInfoClickListener;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.net.ApiHomeServer;
import com.pelranex.dongbao.net.NormalCallbackImp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class UserCenterFragment extends MyBaseFragment implements UserInfoClickListener {
    /**
     * Tab titles. Their order and count must match the fragments list, since getCount uses
     * titles.length while getItem indexes fragments.
     */
    private String[] titles={"赛事","战队","中心","数据","帖子"};

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.stb_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.user_info_view)
    UserInfoView userInfoView;
    LoadMoreAdapter listAdapter = new LoadMoreAdapter();
    private TabPagerAdapter pagerAdapter;


    /**
     * Filled once in initView, in tab order: races, teams, UserFragment, UserDataFragment,
     * TyqMyFragment.
     */
    private ArrayList<LBaseFragment> fragments=new ArrayList<>();


    String[] pickOptions={"拍照","从相册中选取"};
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (needRefresh) {
            loadUserInfo();
        }
    }

    @Override
    protected void loadData() {
        // The first showing: onVisible loads the header only when needRefresh is set.
        if (!needRefresh) loadUserInfo();
    }

    /**
     * 加载用户数据
     */
    protected void loadUserInfo() {
        // The dialog is dismissed in both the success and the error callback.
        activity.dialogLoadingShow("加载中");
        ApiHomeServer.INSTANCE.getMemberDataIndex(new NormalCallbackImp<UserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onApiLoadSuccess(UserBean user) {
                handleUser(user);
            }

            public void handleUser(UserBean user) {
                activity.dialogDismiss();
                userInfoView.bindUser(user);
            }

            @Override
            public void onApiLoadError(String msg) {
                activity.dialogDismiss();
                activity.dialogErrorShow(msg, null);
            }
        });
        // Runs right after the request is issued, not when it finishes, so the children are
        // flagged even if the header load fails.
        for (LBaseFragment f: fragments){
            f.needRefresh = true;
        }
    }


    @Override
    protected void initView() {
        super.initView();

        addRaceTab();
        addTeamTab();
        fragments.add(new UserFragment());
        fragments.add(new UserDataFragment());
        addTyqTab();
        // A limit of 5 keeps all five pages alive instead of recreating them while swiping.
        mViewpager.setOffscreenPageLimit(5);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        mViewpager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(mViewpager);
        // Opens on index 2, the UserFragment tab.
        mViewpager.setCurrentItem(2);
        userInfoView.setMode(this, true);


    }

    private void addRaceTab() {
        RaceListFragment fragment = new RaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("RaceType", 3);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }
    private void addTeamTab(){
        TeamListFragment teamListFragment= new TeamListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TeamType", 2);
        teamListFragment.setArguments(bundle);
        fragments.add(teamListFragment);

    }
    private void addTyqTab() {
        TyqMyFragment fragment = new TyqMyFragment();
        fragments.add(fragment);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Called on the main thread for events tagged EVENT_USER_LOGIN. The posted user is not used;
     * the header is fetched again.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("EVENT_USER_LOGIN")}
    )
    public void ChangeUser(UserBean user) {
        loadUserInfo();
    }

    @Override
    public void newMessageClick(UserBean user) {
        startActivity(new Intent(activity, MyContestActivity.class).putExtra("is_msg",true));
    }

    @Override
    public void applyCertificate(UserBean user) {
        // Passes true when is_identity() is 0.
        ActivityNavigator.startAuthentic(activity, user.is_identity() == 0);
    }

    @Override
    public void msgClick(UserBean user) {

    }

    @Override
    public void avatarClick(ImageView avatarIv, UserBean user) {
        ActivityNavigator.startUserInfoEdit(activity);
    }

    @Override
    public void addFriendClick(UserBean user) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the header only when request code 12 comes back with RESULT_OK.
        if (requestCode == 12 && resultCode == activity.RESULT_OK){
            loadUserInfo();
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public Fragment getItem(int i) {
            // Returns the instance already built in initView for this position rather than
            // creating a new fragment.
            return fragments.get(i);
        }
    }
}
