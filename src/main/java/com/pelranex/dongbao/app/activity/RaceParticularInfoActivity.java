/*
 * Race detail screen: a banner, a settings panel and four tabs whose fragments share the
 * tabcontent container. The race comes from the "ARG_RACE_BEAN" extra and drives the title, the
 * banner and the news tab's arguments. A radio group maps each button to a tab index, and
 * setTextColor and showTab use that index. showTab hides every fragment it knows about and then
 * shows the chosen one, creating it on first use under a fixed tag, and initView looks those tags
 * up again so a recreated activity reuses existing fragments instead of adding new ones. A
 * cancelled result with the "refresh" action reloads the category tab.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.NewsListFragment;
import com.pelranex.dongbao.app.fragment.RaceParticularCategoryFragment;
import com.pelranex.dongbao.app.fragment.RaceParticularInfoContentFragment;
import com.pelranex.dongbao.app.fragment.RaceParticularMedalFragment;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;

public class RaceParticularInfoActivity extends MyBaseActivity {
    /**
     * Shared session; an empty id counts as logged out when the settings menu is opened.
     */
    private UserPreferences userSession = UserPreferences.instance;

    private RaceParticularInfoContentFragment contentFragment;
    private NewsListFragment newsFragment;
    private RaceParticularMedalFragment medalFragment;
    private RaceParticularCategoryFragment categoryFragment;
    private ImageView bannerView;
    private LinearLayout settingLayout;
    private FragmentManager fragmentManager;
    /**
     * Read in initVariable and used by initView for the banner, so it must be present; also
     * returned by getmRaceBean.
     */
    private MRaceBean raceBean;

    /**
     * Static, so every instance shares it; OnScglClick branches on "1" or "0".
     */
    private static String fromSource = "0";

    private int currentTab = 1;
    /**
     * Static and set in initVariable from the race's cate_id, so each new instance with a race
     * overwrites it.
     */
    private static String cateName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_particular_info;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true only for the settings item, which marks the menu event as handled.
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.menu_setting:
                // Works as a toggle: a visible panel is hidden, and a hidden panel opens only for
                // a logged-in user, otherwise the login screen opens and the panel stays hidden.
                if (settingLayout.getVisibility() == View.VISIBLE) {
                    settingLayout.setVisibility(View.GONE);
                } else {
                    if (userSession.getId().equals("")) {
                        startActivity(new Intent(RaceParticularInfoActivity.this, LoginActivity.class));
                    } else {
                        settingLayout.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                // Any other item is passed to the base class.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected String getTitleText() {
        // The title is the race's short name, or empty when no race was passed.
        if (raceBean != null) {
            return raceBean.getShortname();
        }
        return "";
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceBean = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");

        if (raceBean != null) {
            // Example: cate_id "1" gives the football label, "2" the basketball label, and any
            // other value such as "3" gives the other label.
            if (raceBean.getCate_id().equals("1")) {
                cateName = "足球";
            } else if (raceBean.getCate_id().equals("2")) {
                cateName = "篮球";
            } else {
                cateName = "其他";
            }
        }

    }

    @Override
    public void initView() {

        // Must be set before showTab is called at the end of this method.
        fragmentManager = getSupportFragmentManager();

        settingLayout = findViewById(R.id.linear_setting);
        bannerView = findViewById(R.id.race_bg);

        RadioGroup mRadioGroup = findViewById(R.id.radio_group);
        // Each button id maps to tab index 0 to 3, and the highlight color is updated before the
        // tab is switched. Any other id does nothing.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        setTextColor(0);
                        showTab(0);
                        break;
                    case R.id.radio2:
                        setTextColor(1);
                        showTab(1);
                        break;
                    case R.id.radio3:
                        setTextColor(2);
                        showTab(2);
                        break;
                    case R.id.radio4:
                        setTextColor(3);
                        showTab(3);
                        break;
                }
            }
        });

        // ApiConfig.apiUrl turns the race's banner path into the URL that is loaded; this needs
        // raceBean to be non-null.
        MessageHelper.loadImage(bannerView, ApiConfig.apiUrl(raceBean.getImage_banner()));

        // On a fresh start these are all null. After the activity is recreated they find the
        // fragments already added under these tags, so showTab shows them rather than adding
        // copies.
        categoryFragment = (RaceParticularCategoryFragment) fragmentManager.findFragmentByTag("fragment1");
        contentFragment = (RaceParticularInfoContentFragment) fragmentManager.findFragmentByTag("fragment2");
        newsFragment = (NewsListFragment) fragmentManager.findFragmentByTag("fragment3");
        medalFragment = (RaceParticularMedalFragment) fragmentManager.findFragmentByTag("fragment4");
        // Opens on the category tab; this also guarantees categoryFragment exists for
        // onActivityResult.
        showTab(0);
    }

    public MRaceBean getmRaceBean() {
        return raceBean;
    }

    /**
     * The selected tab's button gets black text and the other three get white. Example: tab 2
     * turns radio3 black and radios 1, 2 and 4 white. An index outside 0 to 3 leaves all colors
     * unchanged.
     */
    public void setTextColor(int tab) {
        RadioButton robtn1 = findViewById(R.id.radio1);
        RadioButton robtn2 = findViewById(R.id.radio2);
        RadioButton robtn3 = findViewById(R.id.radio3);
        RadioButton robtn4 = findViewById(R.id.radio4);
        if (tab == 0) {
            robtn1.setTextColor(getResources().getColor(android.R.color.black));
            robtn2.setTextColor(getResources().getColor(android.R.color.white));
            robtn3.setTextColor(getResources().getColor(android.R.color.white));
            robtn4.setTextColor(getResources().getColor(android.R.color.white));
        } else if (tab == 1) {
            robtn1.setTextColor(getResources().getColor(android.R.color.white));
            robtn2.setTextColor(getResources().getColor(android.R.color.black));
            robtn3.setTextColor(getResources().getColor(android.R.color.white));
            robtn4.setTextColor(getResources().getColor(android.R.color.white));
        } else if (tab == 2) {
            robtn1.setTextColor(getResources().getColor(android.R.color.white));
            robtn2.setTextColor(getResources().getColor(android.R.color.white));
            robtn3.setTextColor(getResources().getColor(android.R.color.black));
            robtn4.setTextColor(getResources().getColor(android.R.color.white));
        } else if (tab == 3) {
            robtn1.setTextColor(getResources().getColor(android.R.color.white));
            robtn2.setTextColor(getResources().getColor(android.R.color.white));
            robtn3.setTextColor(getResources().getColor(android.R.color.white));
            robtn4.setTextColor(getResources().getColor(android.R.color.black));
        }

    }

    private void showTab(int idx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the chosen tab visible in the shared
        // container.
        hideAllFragments(transaction);

        switch (idx) {
            case 0:
                // Each case creates its fragment only on the first visit and adds it under its
                // tag; later visits just show it.
                if (categoryFragment == null) {
                    categoryFragment = new RaceParticularCategoryFragment();
                    transaction.add(R.id.tabcontent, categoryFragment, "fragment1");
                } else {
                    transaction.show(categoryFragment);
                }
                break;

            case 1:
                if (contentFragment == null) {
                    contentFragment = new RaceParticularInfoContentFragment();
                    transaction.add(R.id.tabcontent, contentFragment, "fragment2");
                } else {
                    transaction.show(contentFragment);
                }
                break;

            case 2:
                if (newsFragment == null) {
                    newsFragment = new NewsListFragment();
                    Bundle args = new Bundle();
                    // The news tab is set up as a race news list for this race's id, which is why
                    // it needs arguments and the other tabs do not.
                    args.putInt(NewsListFragment.Companion.newsTypeKey(), NewsListFragment.Companion.raceType());
                    args.putString(NewsListFragment.Companion.raceIdKey(), raceBean.getId());
                    newsFragment.setArguments(args);//传递参数
                    transaction.add(R.id.tabcontent, newsFragment, "fragment3");
                } else {
                    transaction.show(newsFragment);
                }
                break;

            case 3:
                if (medalFragment == null) {
                    medalFragment = new RaceParticularMedalFragment();
                    transaction.add(R.id.tabcontent, medalFragment, "fragment4");
                } else {
                    transaction.show(medalFragment);
                }
                break;
        }

        // Commit schedules the hide, show and add steps together, so the swap is applied as one
        // change.
        transaction.commit();

    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (categoryFragment != null) transaction.hide(categoryFragment);
        if (contentFragment != null) transaction.hide(contentFragment);
        if (newsFragment != null) transaction.hide(newsFragment);
        if (medalFragment != null) transaction.hide(medalFragment);
    }

    /**
     * Public with a single View parameter, the signature an XML onClick handler needs; it closes
     * the settings panel.
     */
    public void OnFbggClick(View view) {
        settingLayout.setVisibility(View.GONE);
    }

    public void OnScglClick(View view) {
        // A source of "1" opens XZFLActivity with this race and a "from" tag, "0" just closes the
        // panel, and any other value does nothing.
        if (fromSource.equals("1")) {
            startActivity(new Intent(RaceParticularInfoActivity.this, XZFLActivity.class)
                    .putExtra("from", "HdssItemActivity").putExtra("ARG_RACE_BEAN", raceBean));
        } else if (fromSource.equals("0")) {
            settingLayout.setVisibility(View.GONE);
        }
    }

    public void OnSsglClick(View view) {
        // The settings panel is closed before the race's entry type is checked.
        settingLayout.setVisibility(View.GONE);
        if (raceBean.getEntry_type().equals("1")) {

        } else if (raceBean.getEntry_type().equals("2")) {

        } else {

        }
    }


    //刷新页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh happens only when the child was cancelled and its result intent carries the
        // "refresh" action; a null intent or a missing action is skipped. categoryFragment is set
        // by then because initView always shows tab 0.
        if (resultCode == RESULT_CANCELED && data != null && data.getAction() != null && data.getAction().toString().equals("refresh")) {
            categoryFragment.needRefresh = true;
            categoryFragment.onRefresh();
        }
        // The result still goes to the superclass after the refresh check.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
