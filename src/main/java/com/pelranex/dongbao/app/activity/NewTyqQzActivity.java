/*
 * Hosts three circle lists as fragment pages under a sliding tab bar. The "type" intent extra
 * picks the opening tab. type must be non-null by the time initView runs, since a switch on a null
 * String throws NullPointerException.
 */
package com.pelranex.dongbao.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.NewTyqQzAhqFragment;
import com.pelranex.dongbao.app.fragment.NewTyqQzSsqFragment;
import com.pelranex.dongbao.app.fragment.NewTyqQzZdqFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的圈子主页
 */

public class NewTyqQzActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView backButton, addButton;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;        //顶部tab

    private List<Fragment> fragments;
    private QzPagerAdapter pagerAdapter;

    /**
     * Indexed by page position in getPageTitle, so order and length must match the fragments list.
     */
    private String[] titles = {"赛事圈","战队圈","爱好圈"};       //页卡标题集合
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_tyq_qz;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        super.initView();
        backButton = (ImageView) findViewById(R.id.base_back);
        backButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.base_add);
        addButton.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new QzPagerAdapter(getSupportFragmentManager());
        // The list is filled before setAdapter, so getCount already returns three when the pager
        // first asks.
        fragments = new ArrayList<>();
        fragments.add(new NewTyqQzSsqFragment());
        fragments.add(new NewTyqQzZdqFragment());
        fragments.add(new NewTyqQzAhqFragment());
        viewPager.setAdapter(pagerAdapter);
        // The tabs are built from the pager's adapter, so this call must come after setAdapter.
        tabLayout.setViewPager(viewPager);

        // "0", "1" and "2" select the tab with that index; any other value keeps the pager's
        // default first page.
        switch (type) {
            case "0":
                tabLayout.setCurrentTab(0);
                break;
            case "1":
                tabLayout.setCurrentTab(1);
                break;
            case "2":
                tabLayout.setCurrentTab(2);
                break;
        }
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
        }
    }

    /**
     * Serves the fragments built in initView by position, so the page count and titles follow that
     * list.
     */
    private class QzPagerAdapter extends FragmentPagerAdapter {
        public QzPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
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
