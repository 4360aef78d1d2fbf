/*
 * Runs the app's five-tab main screen. A bottom tab bar and a separate center button pick one of
 * five fragments kept in a list. switchContent shows the chosen fragment and hides the previous
 * one, but sends tabs 1 and 4 to the login screen when no user id is set. On a fresh start the
 * fragments are built new; after recreation they are recovered from the fragment manager by their
 * class-name tags, and the saved tag picks the shown one again. While the activity is resumed it
 * binds a push service whose callback reloads per-tab badge counts from the server; it also runs
 * an upgrade check, posts a notification for incoming chat broadcasts, and toggles a search
 * overlay that passes its keyword to the home fragment.
 */
package com.pelranex.dongbao.app.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatAllHistoryActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.guuguo.android.lib.app.LBaseFragment;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.FriendFragment;
import com.pelranex.dongbao.app.fragment.HomeSearchFragment;
import com.pelranex.dongbao.app.fragment.NewDiscoverFragment;
import com.pelranex.dongbao.app.fragment.NewHomeFragment;
import com.pelranex.dongbao.app.fragment.NewTyqFragment;
import com.pelranex.dongbao.app.fragment.UserCenterFragment;
import com.pelranex.dongbao.bean.PushBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.NetworkUtils;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.server.NewMainPushServer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own service connection, click listener and upgrade callback, so the matching
 * interface methods below are where those events enter.
 */
public class NewMainActivity extends MyBaseActivity implements ServiceConnection, View.OnClickListener, AppUpgradeTask.UpgradeCallback {
    /**
     * True while the search fragment is shown; while it is, the back key and onSearch close it
     * instead of exiting or reopening it.
     */
    private boolean searchVisible = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at zero
     * means the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private UserPreferences userSession = UserPreferences.INSTANCE;
    /**
     * After recreation initData replaces this with the restored instance, so only one search
     * fragment sits in the container.
     */
    private HomeSearchFragment searchFragment = new HomeSearchFragment();
    @BindView(R.id.ctl_tab)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.main_layout)
    LinearLayout dongBaoMain;
    @BindView(R.id.main_iv)
    ImageView dongBaoMainIv;
    @BindView(R.id.main_tv)
    TextView dongBaoTv;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Parallel arrays indexed by tab position: entry i of the titles, normal icons and selected
     * icons builds tab i. Position i also indexes fragments, so these arrays and the fragment
     * order must stay in step.
     */
    private String[] tabTitles = {"体育圈", "好友", "首页", "发现", "我的"};
    private int[] tabIconsNormal = {R.mipmap.tyq, R.mipmap.friend, R.mipmap.home, R.mipmap.discover, R.mipmap.user};
    private int[] tabIconsSelected = {R.mipmap.tyq_press, R.mipmap.friend_press, R.mipmap.home_press, R.mipmap.discover_press, R.mipmap.user_press};
    /**
     * initData fills this in tab order before initView runs. switchContent and the permission
     * handler index it directly, and index 2 is the home fragment.
     */
    private List<LBaseFragment> fragments = new ArrayList<>();
    /**
     * Fragment now on screen; it is hidden on the next switch, and its class name is saved when
     * the state is saved.
     */
    private Fragment currentFragment;
    /**
     * Starts at 2, the home tab, which the center button also selects.
     */
    private int currentTab = 2;
    /**
     * Keeps onShow from being called on the first switch, so only later switches notify the
     * incoming fragment.
     */
    private boolean firstSwitch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null bundle means a fresh start, so all five fragments are built new in tab order.
        if (savedInstanceState == null) {
            fragments.add(new NewTyqFragment());
            fragments.add(new FriendFragment());
            fragments.add(new NewHomeFragment());
            fragments.add(new NewDiscoverFragment());
            fragments.add(new UserCenterFragment());
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Class name of the fragment that was shown, written by onSaveInstanceState; it is
            // absent if no fragment was shown.
            String tag = savedInstanceState.getString("STATE_FRAGMENT_SHOW");
            // The search fragment survives recreation inside the fragment manager, so the field
            // adopts it and its hidden flag sets searchVisible; without this a second instance
            // would be added later.
            HomeSearchFragment restoredSearch = (HomeSearchFragment) fm.findFragmentByTag(HomeSearchFragment.class.getName());
            if (restoredSearch != null) {
                searchFragment = restoredSearch;
                searchVisible = !restoredSearch.isHidden();
            }
            currentFragment = null;
            if (!TextUtils.isEmpty(tag)) {
                currentFragment = fm.findFragmentByTag(tag);
            }

            // The order of these calls fixes the tab positions and must match tabTitles.
            restoreOrCreateFragment(fm, NewTyqFragment.class);
            restoreOrCreateFragment(fm, FriendFragment.class);
            restoreOrCreateFragment(fm, NewHomeFragment.class);
            restoreOrCreateFragment(fm, NewDiscoverFragment.class);
            restoreOrCreateFragment(fm, UserCenterFragment.class);

        }

    }

    /**
     * Looks the fragment up by its class-name tag, the same tag switchContent adds it with; if
     * none is found, it builds one with the no-argument constructor. If instantiation throws, the
     * stack trace is printed and no entry is added.
     */
    private void restoreOrCreateFragment(FragmentManager fm, Class clazz) {
        LBaseFragment f = (LBaseFragment) fm.findFragmentByTag(clazz.getName());
        if (f != null) {
            fragments.add(f);
        } else {
            try {
                fragments.add((LBaseFragment) clazz.newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Builds one TabEntity per title; the constructor takes the selected icon before the
        // unselected one.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchContent(position);
            }

            @Override
            public void onTabReselect(int i) {

            }

        });
        // After recreation the restored fragment is found by identity in the list and its position
        // is selected again; with no saved fragment the home tab, position 2, is shown.
        if (currentFragment != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) == currentFragment) {
                    switchContent(i);
                }
            }
        } else {
            switchContent(2);
        }
        dongBaoMain.setOnClickListener(this);
        // The upgrade check starts each time the view is set up, and its outcomes come back
        // through UpgradeCheck, CheckResult and ConnectFailedResult.
        _upgradeCheckTask = new AppUpgradeTask(this);
        _upgradeCheckTask.setCallback(this);
        _upgradeCheckTask.execute();
        // New chat messages arrive as the IM's ordered broadcast and are shown as a notification.
        msgReceiver = new NewMessageBroadcastReceiver();
        msgReceiver.activity = this;
        // Registered here and unregistered in onDestroy, so the receiver lasts as long as the
        // activity.
        registerReceiver(msgReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
    }

    private NewMessageBroadcastReceiver msgReceiver;

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the class name, which equals the tag each tab fragment was added with, so initData
        // can find the fragment again.
        if (currentFragment != null) {
            outState.putString("STATE_FRAGMENT_SHOW", currentFragment.getClass().getName());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Selects a tab and shows its fragment; position 2 also draws the center button in its pressed
     * colors. currentTab and the tab bar are updated before the login check. Example:
     * switchContent(4) while logged out marks tab 4 as current and opens login, and the old
     * fragment stays visible.
     */
    public void switchContent(int position) {
        currentTab = position;
        commonTabLayout.setCurrentTab(currentTab);
        if (position == 2) {
            dongBaoTv.setTextColor(getResources().getColor(R.color.zbhd_sliding_bg));
            dongBaoMainIv.setImageResource(R.mipmap.dongbao_press);
        } else {
            dongBaoTv.setTextColor(getResources().getColor(R.color.home_gry));
            dongBaoMainIv.setImageResource(R.mipmap.dongbao);
        }
        if (position != 2 && position != 0 && position != 3 && UserPreferences.INSTANCE.isIdEmpty()) { //讨论圈、发现可以免登录 如果登录就是完整状态
            ActivityNavigator.startLogin(activity);
        } else {
            Fragment to = fragments.get(position);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hides the previous fragment and adds the target only once, under its class-name tag,
            // then shows it. initData and onSaveInstanceState both depend on that tag.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.fragment_container, to, to.getClass().getName());
            }

            // Committing with state loss allowed avoids the exception a normal commit throws once
            // the activity's state has been saved.
            transaction.show(to).commitAllowingStateLoss();
            currentFragment = to;
            if (!firstSwitch) {
                ((LBaseFragment) currentFragment).onShow();
            }
            firstSwitch = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 7 and 8 always trigger a refresh. Code 18 does so only when the result is
        // RESULT_OK. Every fragment is flagged, and the current tab is shown again if a user
        // is logged in.
        if (requestCode == 7 || requestCode == 8 || (requestCode == 18 && resultCode == RESULT_OK)) {
            Iterator<LBaseFragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                iterator.next().needRefresh = true;
            }
            if (!TextUtils.isEmpty(userSession.getId())) {
                switchContent(currentTab);
            }

        }
        // With no user id, request codes 7 and 8 fall back to the home tab, so a logged-out user
        // is not left on a tab that needs login; the block above has already skipped redisplaying
        // in this case.
        if (TextUtils.isEmpty(userSession.getId())) {//登出
            if (requestCode == 7) { //切换至首页
                switchContent(2);
            } else if (requestCode == 8) {
                switchContent(2);
            }

        }
        // Request 12 (实名认证) is started from the 我的 header, whose fragment reloads it.
        if (requestCode == 12) currentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    public AppUpgradeTask _upgradeCheckTask;

    public void NetWorkCheck() {
        NetworkUtils.openNetworkSettings(this);
    }

    @Override
    public void UpgradeCheck() {
        startActivity(new Intent(this, UpgradeActivity.class));
    }

    @Override
    public void CheckResult() {

    }

    @Override
    public void ConnectFailedResult() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key first closes the search overlay; otherwise two presses within 2000 ms quit.
        // Example: a press at t=0 shows the hint and records 0; a press at t=1500 finishes and
        // kills the process, while a press at t=2500 shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchVisible) {
                hideSearch();
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.hint_exit_app), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            // The back key is consumed in every branch, so the default back handling does not also
            // run.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Non-static inner receiver. initView sets its activity field right after construction, and
     * onReceive uses that field for every system call.
     */
    public class NewMessageBroadcastReceiver extends BroadcastReceiver {
        NewMainActivity activity;

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting the ordered broadcast stops it from reaching receivers of lower priority.
            abortBroadcast();
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent i = new Intent(activity, ChatAllHistoryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The app_name resource id serves as both the request code and the notification id, so
            // each new message replaces the single earlier notification instead of stacking.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification.Builder(activity).setContentTitle(activity.getResources().getString(R.string.app_name)).setSmallIcon(R.mipmap.logo).setDefaults(Notification.DEFAULT_ALL).setContentText("您有新消息").setContentIntent(pendingIntent).build();
            notificationManager.notify(R.string.app_name, notification);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Badge counts reload on every resume, and again whenever the bound push service reports a
        // change.
        loadPushCount();
        // Bound here and unbound in onPause, so push-change callbacks arrive only while the
        // activity is in the foreground.
        bindPushService();
    }

    private void loadPushCount() {
        NormalCallbackImp normalCallbackImp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                updatePushCount((PushBean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is handed to the activity's addDisposable so it is tracked
                // together with the activity.
                NewMainActivity.this.addDisposable(d);
            }

            public void updatePushCount(PushBean pushBean) {
                super.onApiLoadSuccess(pushBean);
                // A zero count hides that tab's badge. Server fields map to tab indexes 0, 1, 3
                // and 4, and the home tab (2) never gets a badge.
                if (pushBean.getCircle_push() != 0) {
                    commonTabLayout.showMsg(0, pushBean.getCircle_push());
                    commonTabLayout.setMsgMargin(0, -10, 4);
                } else {
                    commonTabLayout.hideMsg(0);
                }
                if (pushBean.getFriend_push() != 0) {
                    commonTabLayout.showMsg(1, pushBean.getFriend_push());
                    commonTabLayout.setMsgMargin(1, -10, 4);
                } else {
                    commonTabLayout.hideMsg(1);
                }
                if (pushBean.getMycenter_push() != 0) {
                    commonTabLayout.showMsg(4, pushBean.getMycenter_push());
                    commonTabLayout.setMsgMargin(4, -10, 4);
                } else {
                    commonTabLayout.hideMsg(4);
                }
                if (pushBean.getTranslate_push() != 0) {
                    commonTabLayout.showMsg(3, pushBean.getTranslate_push());
                    commonTabLayout.setMsgMargin(3, -10, 4);
                } else {
                    commonTabLayout.hideMsg(3);
                }
            }
        };

        // Sends an empty parameter map; the PushBean result arrives through onApiLoadSuccess.
        ApiOtherActivityServer.INSTANCE.getUserPushIndex(new HashMap<String, String>(), normalCallbackImp);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to NewMainPushServer.PushBinder to reach the service instance and
        // install a callback; each new connection installs a fresh callback.
        NewMainPushServer.PushBinder pushBinder = (NewMainPushServer.PushBinder) service;
        NewMainPushServer pushServer = pushBinder.getService();

        pushServer.setPushCallback(new NewMainPushServer.PushCallback() {
            @Override
            public void onPushChanged() {
                loadPushCount();
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    private void bindPushService() {
        // BIND_AUTO_CREATE creates the service if needed and keeps it for as long as the binding
        // holds.
        bindService(new Intent(this, NewMainPushServer.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        unbindService(this);
    }

    @Override
    public void onClick(View v) {
        // The center button outside the tab bar selects the home tab.
        switch (v.getId()) {
            case R.id.main_layout:
                switchContent(2);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 100 is the location request. If it is granted and the home fragment has a
            // location helper, location starts; if it is denied, a toast is shown.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (fragments.get(2) != null) {
                        if (((NewHomeFragment) fragments.get(2)).locationHelper != null) {
                            ((NewHomeFragment) fragments.get(2)).locationHelper.startLocation();
                        }
                    }
                } else {
                    ToastUtils.show(this, "FIND_LOCATION Denied");
                }
                break;
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Toggles the search overlay. It is added once under its class-name tag and afterwards only
     * shown or hidden; the current tab fragment is not hidden beneath it.
     */
    public void onSearch() {
        if (searchVisible) {
            hideSearch();
        } else {
            if (!searchFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment, HomeSearchFragment.class.getName()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
            }
            searchVisible = true;
        }
    }

    /**
     * Closes the search, then passes the keyword to each NewHomeFragment in the fragment list.
     */
    public void searchCallback(String keyworkd) {
        hideSearch();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof NewHomeFragment) {
                ((NewHomeFragment) fragments.get(i)).notifyFilterChanged(keyworkd);
            }
        }
    }

    public void hideSearch() {
        searchVisible = false;
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
    }

    /**
     * Plain value holder from which the tab bar reads a title and two icon resource ids.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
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
}
