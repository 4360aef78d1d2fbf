/*
 * Pager adapter that serves fragments and page titles by position from two parallel collections.
 * The page count comes from the fragment list alone, so titles must have at least as many entries
 * as there are fragments.
 */
package com.pelranex.dongbao.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;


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


    protected BaseViewPagerAdapter() {
        super(null);
    }
}
