/*
 * Hosts three tabs, each backed by a fragment placed in one container, and keeps the race bean
 * from the Intent in a static field that other classes read through getRace. initView wires the
 * tab labels, recovers any fragments the FragmentManager already holds by tag, and then selects
 * the first tab. menu_checked recolours the labels, hides every existing fragment and either adds
 * the chosen fragment or shows and refreshes it, all in one transaction.
 */
package com.pelranex.dongbao.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.ScglOneFragment;
import com.pelranex.dongbao.app.fragment.ScglThreeFragment;
import com.pelranex.dongbao.app.fragment.ScglTwoFragment;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScglActivity extends MyBaseActivity {

    public FragmentManager fm;
    public FragmentTransaction transaction;
    /**
     * txt_ids and line_ids are parallel arrays: index i in each, and in txt and line, belongs to
     * the same tab, and that index is the pos that menu_checked takes.
     */
    public int[] txt_ids = {R.id.scgl1, R.id.scgl2, R.id.scgl3};
    public int[] line_ids = {R.id.scgl1_line, R.id.scgl2_line, R.id.scgl3_line};
    public List<TextView> txt = new ArrayList<>();
    public List<View> line = new ArrayList<>();
    /**
     * menu_checked(0) in initView overwrites this before any click, so the first comparison a tap
     * makes is against 0.
     */
    private int selectedTab = 1;
    /**
     * Static, so one value is shared by every instance; each launch replaces it, and getRace
     * returns whatever the latest initVariable stored.
     */
    private static MRaceBean race;
    private String relationRaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scgl;
    }


    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        race = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
        // When RaceInfoActivity reports is_particular "1", the bean's id is replaced with the
        // relation_race_id extra, so readers of getRace see that id instead.
        if (RaceInfoActivity.getIs_particular().equals("1")) {
            relationRaceId = getIntent().getStringExtra("relation_race_id");
            race.setId(relationRaceId);
        }
        ToastUtils.setTitle(getResources().getString(R.string.scgl), this);
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){//设置状态栏沉浸
            Window window=getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public static MRaceBean getRace() {
        return race;
    }


    @Override
    protected void initView() {
        initTabs();
        FragmentManager manager = getSupportFragmentManager();
        // Looking fragments up by tag lets ones the system restored be reused, so menu_checked
        // shows them instead of adding duplicates.
        oneFragment = (ScglOneFragment) manager.findFragmentByTag("scgl_one");
        twoFragment = (ScglTwoFragment) manager.findFragmentByTag("scgl_two");
        threeFragment = (ScglThreeFragment) manager.findFragmentByTag("scgl_three");
        menu_checked(0);
    }

    private void initTabs() {
        for (int i = 0; i < txt_ids.length; i++) {
            txt.add((TextView) findViewById(txt_ids[i]));
            line.add(findViewById(line_ids[i]));

            txt.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tab is found by the clicked view's position in txt, and tapping the tab
                    // already selected does nothing.
                    int pos = txt.indexOf(view);
                    if (selectedTab != pos) menu_checked(pos);
                }
            });
        }
    }

    private ScglOneFragment oneFragment;
    private ScglTwoFragment twoFragment;
    private ScglThreeFragment threeFragment;

    public void menu_checked(int pos) {
        selectedTab = pos;
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();

        for (int i = 0; i < txt.size(); i++) {
            txt.get(i).setTextColor(Color.BLACK);
            line.get(i).setVisibility(View.INVISIBLE);
        }

        txt.get(pos).setTextColor(getResources().getColor(R.color.orange));
        line.get(pos).setVisibility(View.VISIBLE);

        // Every existing fragment is hidden first, so only the chosen one is visible once the
        // transaction commits.
        hideFragments(transaction);

        switch (pos) {
            case 0:
                if (oneFragment == null) {
                    oneFragment = new ScglOneFragment();
                    transaction.add(R.id.scgl_content, oneFragment, "scgl_one");
                } else {
                    transaction.show(oneFragment);
                    // A fragment that already exists is refreshed each time it is shown again; a
                    // newly added one is not.
                    oneFragment.onRefresh();
                }
                break;
            case 1:
                if (twoFragment == null) {
                    twoFragment = new ScglTwoFragment();
                    transaction.add(R.id.scgl_content, twoFragment, "scgl_two");
                } else {
                    transaction.show(twoFragment);
                    twoFragment.onRefresh();
                }
                break;
            case 2:
                if (threeFragment == null) {
                    threeFragment = new ScglThreeFragment();
                    transaction.add(R.id.scgl_content, threeFragment, "scgl_three");
                } else {
                    transaction.show(threeFragment);
                    threeFragment.onRefresh();
                }
                break;
        }
        // commitAllowingStateLoss still commits after the activity's state has been saved, where
        // commit would throw; the tab change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (oneFragment != null) transaction.hide(oneFragment);
        if (twoFragment != null) transaction.hide(twoFragment);
        if (threeFragment != null) transaction.hide(threeFragment);
    }

    @Override
    public void OnBackClick(View v) {
        finish();
    }
}
