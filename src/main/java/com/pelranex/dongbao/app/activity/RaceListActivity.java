/*
 * Titles the screen and places one RaceListFragment in race_list_content, passing RaceType 3
 * through its arguments.
 */
package com.pelranex.dongbao.app.activity;

import android.os.Bundle;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.app.fragment.RaceListFragment;

/**
 * 我的赛事, opened after a race has been added: hosts RaceListFragment with RaceType 3.
 */
public class RaceListActivity extends MyBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.my_race));
        // After a recreation the fragment manager restores the fragment itself, so a new one is
        // added only when the container is empty; otherwise two lists would stack.
        if (getSupportFragmentManager().findFragmentById(R.id.race_list_content) == null) {
            RaceListFragment fragment = new RaceListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("RaceType", 3);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.race_list_content, fragment).commit();
        }
    }
}
