/*
 * Shows three ranking fragments in one container, switched by a three-button radio group, under a
 * tinted status bar. showTab hides every fragment created so far, then adds the chosen one on
 * first use or shows it again. Each fragment is therefore created once per activity and kept while
 * hidden. After recreation, onCreate first looks up existing fragments by tag so showTab reuses
 * them. setTextColor paints the checked button white and the others black.
 */
package com.pelranex.dongbao.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.fragment.HHPFragment;
import com.pelranex.dongbao.app.fragment.JFBFragment;
import com.pelranex.dongbao.app.fragment.SSBFragment;
import com.pelranex.dongbao.common.StatusBarTintManager;

/**
 * 赛事排行榜管理界面
 */
public class SsphbglActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    private JFBFragment jfbFragment;
    private SSBFragment ssbFragment;
    private HHPFragment hhpFragment;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;

    private StatusBarTintManager tintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssphbgl);
        fragmentManager = getSupportFragmentManager();
        // The tags must match those used in showTab; if these fields stayed null after recreation,
        // showTab would add new fragments next to the restored ones.
        if (savedInstanceState != null) {
            jfbFragment = (JFBFragment) fragmentManager.findFragmentByTag("fragment1");
            ssbFragment = (SSBFragment) fragmentManager.findFragmentByTag("fragment2");
            hhpFragment = (HHPFragment) fragmentManager.findFragmentByTag("fragment3");
        }
        initStatusBar();
        initTabs();
        showTab(0); // 首次显示第一个Tab
    }

    private void initStatusBar(){
        // From API 19 the status bar is made translucent before the tint manager is created and
        // given the home_red colour.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        tintHelper = new StatusBarTintManager(this);
        tintHelper.setStatusBarTintEnabled(true);
        tintHelper.setStatusBarTintResource(R.color.home_red);
    }

    private void initTabs() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radio1 = (RadioButton) findViewById(R.id.jf_radio1);
        radio2 = (RadioButton) findViewById(R.id.jf_radio2);
        radio3 = (RadioButton) findViewById(R.id.jf_radio3);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to one index from 0 to 2 for both the text colour and the
                // fragment; other ids are ignored.
                switch (checkedId) {
                    case R.id.jf_radio1:
                        setTextColor(0);
                        showTab(0);
                        break;
                    case R.id.jf_radio2:
                        setTextColor(1);
                        showTab(1);
                        break;
                    case R.id.jf_radio3:
                        setTextColor(2);
                        showTab(2);
                        break;
                }
            }
        });
    }

    /**
     * 设置文本颜色
     *
     * @param tab
     */
    public void setTextColor(int tab) {
        // An index outside 0 to 2 leaves every button's colour unchanged.
        if (tab == 0) {
            radio1.setTextColor(Color.WHITE);
            radio2.setTextColor(Color.BLACK);
            radio3.setTextColor(Color.BLACK);
        } else if (tab == 1) {
            radio1.setTextColor(Color.BLACK);
            radio2.setTextColor(Color.WHITE);
            radio3.setTextColor(Color.BLACK);
        } else if (tab == 2) {
            radio1.setTextColor(Color.BLACK);
            radio2.setTextColor(Color.BLACK);
            radio3.setTextColor(Color.WHITE);
        }
    }

    private void showTab(int idx) {
        // A single transaction per switch both hides the current fragment and adds or shows the
        // new one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏所有Fragment
        hideAllTabs(transaction);

        switch (idx) {
            case 0:
                // For example, the first tap on the second button finds ssbFragment null, so it
                // creates and adds it with tag "fragment2"; later taps only show it again.
                if (jfbFragment == null) {
                    jfbFragment = new JFBFragment();
                    transaction.add(R.id.tabcontent, jfbFragment, "fragment1");
                } else {
                    transaction.show(jfbFragment);
                }
                break;
            case 1:
                if (ssbFragment == null) {
                    ssbFragment = new SSBFragment();
                    transaction.add(R.id.tabcontent, ssbFragment, "fragment2");
                } else {
                    transaction.show(ssbFragment);
                }
                break;
            case 2:
                if (hhpFragment == null) {
                    hhpFragment = new HHPFragment();
                    transaction.add(R.id.tabcontent, hhpFragment, "fragment3");
                } else {
                    transaction.show(hhpFragment);
                }
                break;
        }

        transaction.commit();
    }

    /**
     * Only fragments already created are hidden; null fields are skipped.
     */
    private void hideAllTabs(FragmentTransaction transaction) {
        if (jfbFragment != null) {
            transaction.hide(jfbFragment);
        }
        if (ssbFragment != null) {
            transaction.hide(ssbFragment);
        }
        if (hhpFragment != null) {
            transaction.hide(hhpFragment);
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void OnBackClick(View view) {
        finish();
    }

    /**
     * 编辑
     *
     * @param view
     */
    public void OnEditClick(View view) {
        // Edit closes the screen in the same way as the back button.
        finish();
    }
}
