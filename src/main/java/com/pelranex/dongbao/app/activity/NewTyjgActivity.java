/*
 * Shows one institution's detail screen: a collapsing header with avatar, names, type and area,
 * above four tabbed fragments in a ViewPager kept in step with a CommonTabLayout. initView takes
 * either a serialized TyjgListBean or a bare id from the intent, builds the tabs, fragments and
 * listeners, and fills the header from whatever bean it holds. onResume then calls loadData, which
 * fetches the institution by mInstitutionId and replaces the bean and header. The shared
 * institution field feeds the header, the collapsed title, the manage button's visibility and the
 * extras passed to the manage, member and apply screens. One onClick handles both the screen's own
 * buttons and the options inside the lazily built manager dialog.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.TyjgEventFragment;
import com.pelranex.dongbao.app.fragment.TyjgInstructionFragment;
import com.pelranex.dongbao.app.fragment.TyjgMainFragment;
import com.pelranex.dongbao.app.fragment.TyjgMemberFragment;
import com.pelranex.dongbao.app.widget.AppBarStateListener;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.TyjgListBean;
import com.pelranex.dongbao.common.ActivityNavigator;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.ToastUtils;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.net.ApiOtherActivityServer;
import com.pelranex.dongbao.net.NormalCallbackImp;
import com.pelranex.dongbao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class NewTyjgActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Set in initView from the bean's id or from the "id" extra. It is the key for the data
     * request and is passed on to the event-management, team-choose and apply calls.
     */
    public String mInstitutionId;
    /**
     * Not null after initView, because it is either the passed bean or an empty one. Each
     * successful loadData replaces it.
     */
    private TyjgListBean institution;
    private UserPreferences prefs;
    private TextView newsButton;
    private TextView activityButton;
    private TextView memberButton;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;
    private CircleImageView headView;
    private TextView shortNameView;
    private TextView nameView;
    private TextView typeView;
    private TextView addressView;
    private TextView applyButton;
    private TextView manageButton;
    private ImageView vipIcon;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index-aligned with titles, so page position and tab position refer to the same section.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * titles, selectedIcons and unselectedIcons must keep the same length and order, because
     * initView reads all three with one index.
     */
    private String[] titles={"主页","简介","成员","活动"};
    private int[] selectedIcons={R.drawable.tyjg_main_pressed,R.drawable.tyjg_instruction_pressed,R.drawable.tyjg_member_pressed,R.drawable.tyjg_event_pressed};
    private int[] unselectedIcons={R.drawable.tyjg_main,R.drawable.tyjg_instruction,R.drawable.tyjg_member,R.drawable.tyjg_event};
    private TextView circleButton;
    /**
     * The manager dialog, created once in showManagerDialog and reused. The hdgl, xwgl, jggl, bmgl
     * and cancel listeners are attached only there, after it is built, so onClick can dismiss it
     * in those cases.
     */
    private AlertDialog dialog;
    /**
     * Selects the request submitApply sends: 0 applies to join the institution, and 2 sends the
     * team request. The apply list only ever sets 0.
     */
    private int applyType=0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyjg;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        prefs = UserPreferences.instance;
        // A full bean under "data" takes priority. Otherwise only the "id" extra is read, and an
        // empty bean is made so later getter calls have an object to work on.
        institution = (TyjgListBean) getIntent().getSerializableExtra("data");
        if (institution!=null){
            mInstitutionId = institution.getId();
        }else{
            mInstitutionId = getIntent().getStringExtra("id");
            institution = new TyjgListBean();
        }
        newsButton = (TextView) findViewById(R.id.tyjg_xwgl);
        newsButton.setOnClickListener(this);
        activityButton = (TextView) findViewById(R.id.tyjg_hdgl);
        activityButton.setOnClickListener(this);
        memberButton = (TextView) findViewById(R.id.tyjg_jggl);
        memberButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.head_back);
        backButton.setOnClickListener(this);
        shareButton =(ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tyjg_title);
        headView = (CircleImageView) findViewById(R.id.tyjg_item_head);
        shortNameView = (TextView) findViewById(R.id.tv_shortname);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type_name);
        addressView = (TextView) findViewById(R.id.tv_address_name);
        applyButton = (TextView) findViewById(R.id.tyjg_sqjr);
        applyButton.setOnClickListener(this);
        manageButton = (TextView) findViewById(R.id.tyjg_gl);
        manageButton.setOnClickListener(this);
        vipIcon = (ImageView) findViewById(R.id.tyjg_vip);
        tabLayout = (CommonTabLayout) findViewById(R.id.ctl_tab);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // One TabEntity per title, using the selected and unselected icons at the same index.
        for (int i=0;i<titles.length;i++){
            tabEntities.add(new TabEntity(titles[i],selectedIcons[i],unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        initFragments();
        // The adapter is created after initFragments because getCount and getItem read the
        // fragments list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Syncing runs both ways: a swipe reaches onPageSelected, which moves the tab, and a tab
        // tap calls setCurrentItem.
        viewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // When only an id was passed, the header is first filled from the empty bean; loadData
        // later replaces it with fetched values.
        if (institution!=null){
            fillHeader();
        }
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        // When expanded, the toolbar title is hidden and the manage button comes back for admins.
        // When collapsed, the short name is shown as the title and the manage button is hidden.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    titleView.setVisibility(View.GONE);
                    //展开状态
                    if (institution.getIs_admin() != 0 && manageButton.getVisibility() == View.GONE) {
                        manageButton.setVisibility(View.VISIBLE);
                    }

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleView.setText(institution.getShortname());
                    titleView.setVisibility(View.VISIBLE);
                    if (manageButton.getVisibility() == View.VISIBLE) {
                        manageButton.setVisibility(View.GONE);
                    }


                }
            }
        });
        circleButton = (TextView) findViewById(R.id.zdqz_tv);
        circleButton.setOnClickListener(this);
    }

    /**
     * The order must match titles: main, introduction, members, events.
     */
    private void initFragments(){
        fragments.add(new TyjgMainFragment());
        fragments.add(new TyjgInstructionFragment());
        fragments.add(new TyjgMemberFragment());
        fragments.add(new TyjgEventFragment());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a management screen refreshes the header
        // and admin state.
        loadData();
    }

    /**
     * Holds the title and the two drawable ids that CommonTabLayout reads for one tab.
     */
    public class TabEntity implements CustomTabEntity{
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


    /**
     * Returns the prebuilt fragments by position. Its count comes from the fragments list, not
     * from titles.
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
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The avatar URL is ApiConfig.apiBaseUrl plus the bean's image path, with default_institution
     * as the fallback drawable. The manage button is shown for any nonzero is_admin and hidden for
     * 0.
     */
    private void fillHeader(){
        MyApplication.getInstance().loadImage(R.drawable.default_institution, headView, ApiConfig.apiBaseUrl + institution.getImage());
        shortNameView.setText(institution.getShortname());
        nameView.setText(institution.getName());
        typeView.setText(institution.getProject());
        addressView.setText(institution.getArea());
        if (institution.getIs_admin() == 0) {
            manageButton.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes pages.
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
            // These four options come from the manager dialog. Each one starts its action first
            // and then closes the dialog.
            case R.id.hdgl:
                hdgl();
                dialog.dismiss();
                break;
            case R.id.xwgl:
                xwgl();
                dialog.dismiss();
                break;
            case R.id.jggl:
                jggl();
                dialog.dismiss();
                break;
            case R.id.bmgl:
                bmgl();
                dialog.dismiss();
                break;
            case R.id.tyjg_gl:
                showManagerDialog();
                break;
            case R.id.share:
                shareView(view);
                break;
            case R.id.zdqz_tv:
                Intent intent = new Intent(this, NewTyqQzDetailActivity.class);
                // circle_id is turned into a string by concatenation before it is put in the
                // intent.
                intent.putExtra("id",""+institution.getCircle_id());
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.tyjg_sqjr:
                showApplyDialog();
                break;
            default:
                break;
        }
    }

    public void xwgl() {
        // An empty id from prefs.getId() is treated as not logged in; when logged in this method
        // does nothing.
        if (prefs.getId().equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void hdgl() {
        // The id comes from mInstitutionId, so it works even before loadData has filled the bean.
        startActivity(new Intent(this, JgHdglActivity.class).putExtra("id", mInstitutionId));

    }

    public void jggl() {
        Intent intent = new Intent(this, InstitutionManageActivity.class);
        Bundle bundle = new Bundle();
        // Passes the whole current bean as a Serializable under "info", so the target gets the
        // latest loaded copy.
        bundle.putSerializable("info", institution);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void bmgl() {
        // Sends the id together with both open flags, so the member screen gets the same referee
        // and coach settings the apply list uses.
        startActivity(new Intent(this, NewTyjgMemberManageActivity.class).putExtra("id", institution.getId())
                .putExtra("open_referee", institution.getOpen_referee())
                .putExtra("open_leader", institution.getOpen_leader()));
    }


    /**
     * If not logged in (empty id), shows a toast and opens login. Otherwise it lists member and
     * team first, then the referee item when open_referee is "1" and the coach item when
     * open_leader is "1". Example: open_referee "0" and open_leader "1" give [member, team,
     * coach], where the coach tap arrives as position 2 and is mapped to case 3.
     */
    private void showApplyDialog() {
        if (prefs.getId().equals("")) {
            ToastUtils.showToast(this, "您还未登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            List<String> strings = new ArrayList<>();
            strings.add("申请成为会员");
            strings.add("申请团队入驻");
            if ("1".equals(institution.getOpen_referee())) {
                strings.add("申请注册裁判");
            }
            if ("1".equals(institution.getOpen_leader())) {
                strings.add("申请注册教练");
            }
            // NormalListDialog takes an array, so the list is copied into one of the same size.
            String[] nameStr = new String[strings.size()];
            for (int i = 0; i < strings.size(); i++) {
                nameStr[i] = strings.get(i);
            }
            // This local dialog shadows the field, so the manager dialog is left untouched.
            final NormalListDialog dialog = new NormalListDialog(this, nameStr);
            dialog.setOnOperItemClickL(new OnOperItemClickL() {

                @Override
                public void onOperItemClick(AdapterView<?> parent, View view,
                              int position, long id) {
                    dialog.dismiss();
                    // Positions follow the list built above; without the referee item the coach
                    // item sits at position 2.
                    if (position == 2 && !"1".equals(institution.getOpen_referee())) position = 3;
                    switch (position) {
                        case 0:
                            applyType=0;
                            submitApply();
                            break;
                        case 1:
                            // Opens the team chooser in institution-entry mode with this
                            // institution's id, and does not send an apply request here.
                            ActivityNavigator.startTeamChoose(TeamChooseActivity.TYPE_CHOOSE_ENTRY_INSTITUTION, "", "", mInstitutionId, NewTyjgActivity.this);
                            break;
                        case 2:
                            Intent intent = new Intent(NewTyjgActivity.this, NewTyjgRefereeEditActivity.class);
                            intent.putExtra("id", institution.getId());
                            startActivity(intent);
                            break;
                        case 3:
                            // Case 3 has no break and falls through to default, which only breaks.
                            intent = new Intent(NewTyjgActivity.this, NewTyjgLeaderEditActivity.class);
                            intent.putExtra("id", institution.getId());
                            startActivity(intent);
                        default:
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 请求俱乐部信息接口
     */
    @Override
    protected void loadData() {
        super.loadData();
        // On success the result is cast to TyjgListBean, stored as institution and shown through
        // fillHeader. onSubscribe hands the Disposable to the activity through addDisposable.
        NormalCallbackImp imp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                handleInstitution((TyjgListBean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                NewTyjgActivity.this.addDisposable(d);
            }

            void handleInstitution(TyjgListBean data) {
                institution = data;
                fillHeader();
            }

        };
        HashMap<String, String> params = new HashMap<>();
        // The request sends only institution_id, so the id-only entry path is enough to load
        // everything.
        params.put("institution_id", mInstitutionId);
        ApiOtherActivityServer.INSTANCE.getInstitutionDataAll(params, imp);
    }

    private void submitApply(){
        // The success toast appears only when applyType is 0. handleApply is empty, so the parsed
        // InfoBean is not used.
        NormalCallbackImp imp = new NormalCallbackImp() {
            @Override
            public void onApiLoadSuccess(Object data) {
                handleApply((InfoBean) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                NewTyjgActivity.this.addDisposable(d);
            }

            void handleApply(InfoBean data) {

            }

            @Override
            public void onSuccess(String json) {
                // The base handling runs before the toast is shown.
                super.onSuccess(json);
                if (applyType==0){
                    ToastUtils.showToast(NewTyjgActivity.this,"已提交申请");
                }
            }
        };
        // Only applyType values 0 and 2 send a request. Any other value returns without calling
        // the server.
        if (applyType==0){
            ApiOtherActivityServer.INSTANCE.applyInstitutionUrl(mInstitutionId,imp);
        }else if (applyType==2){//申请加入团队
            ApiOtherActivityServer.INSTANCE.getTeamUrl(2,imp,"default");
        }
    }

    /**
     * The dialog view is inflated and wired on the first call only, and later calls just show the
     * same dialog. Every option and the cancel icon route to this activity's onClick.
     */
    private void showManagerDialog() {

        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_style);
            View contentView = getLayoutInflater().inflate(R.layout.tyjg_manager_layout, null);
            TextView xwgl = (TextView) contentView.findViewById(R.id.xwgl);
            xwgl.setOnClickListener(this);
            TextView hdgl = (TextView) contentView.findViewById(R.id.hdgl);
            hdgl.setOnClickListener(this);
            TextView jggl = (TextView) contentView.findViewById(R.id.jggl);
            jggl.setOnClickListener(this);
            TextView bmgl = (TextView) contentView.findViewById(R.id.bmgl);
            bmgl.setOnClickListener(this);
            ImageView cancel = (ImageView) contentView.findViewById(R.id.cancel);
            cancel.setOnClickListener(this);
            // A tap on the content area outside the option views also dismisses the dialog.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setView(contentView);
            dialog = builder.create();
        }
        dialog.show();
    }


}
