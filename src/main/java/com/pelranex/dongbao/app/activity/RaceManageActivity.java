/*
 * Reads the race and the is_particular string from the intent and routes each of six menu rows to
 * its screen. Most screens get only the race id. The team screen also gets the personal flag,
 * is_particular and the race name, and the award screen gets the whole race bean with the personal
 * flag.
 */
package com.pelranex.dongbao.app.activity;

import android.content.Intent;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.MyBaseActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.ActivityNavigator;

/**
 * 赛事管理 menu of a race (ARG_RACE_BEAN, is_particular): edit the race, its introduction,
 * referees, entered teams, awards and schedule.
 */
public class RaceManageActivity extends MyBaseActivity implements View.OnClickListener {

    private MRaceBean raceBean;
    private String isParticular;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_race_manage;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        raceBean = (MRaceBean) getIntent().getSerializableExtra("ARG_RACE_BEAN");
        isParticular = getIntent().getStringExtra("is_particular");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("赛事管理");
        // Every id here needs a matching case in onClick, or its row does nothing when tapped.
        int[] ids = {R.id.race_manage_edit, R.id.race_manage_intro, R.id.race_manage_referee,
                R.id.race_manage_team, R.id.race_manage_award, R.id.race_manage_schedule};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // 个人赛 entry_type 2
        boolean isPersonal = "2".equals(raceBean.getEntry_type());
        // isPersonal is worked out from the bean on every tap, so an entry_type other than "2", or
        // none, passes is_gr false.
        switch (v.getId()) {
            case R.id.race_manage_edit:
                // The edit screen gets the bean itself rather than its id; the two flags are
                // passed as false.
                ActivityNavigator.startRaceInfoEdit(false, false, raceBean, this);
                break;
            case R.id.race_manage_intro:
                startActivity(new Intent(this, SsjsglActivity.class).putExtra("id", raceBean.getId()));
                break;
            case R.id.race_manage_referee:
                startActivity(new Intent(this, SscpglActivity.class).putExtra("id", raceBean.getId()));
                break;
            case R.id.race_manage_team:
                // isParticular is forwarded as read, which may be null when the intent lacked it.
                startActivity(new Intent(this, SsdwglActivity.class).putExtra("id", raceBean.getId())
                        .putExtra("is_gr", isPersonal).putExtra("is_particular", isParticular)
                        .putExtra("race_name", raceBean.getName()));
                break;
            case R.id.race_manage_award:
                startActivity(new Intent(this, SsglbjActivity.class).putExtra("ARG_RACE_BEAN", raceBean)
                        .putExtra("is_gr", isPersonal));
                break;
            case R.id.race_manage_schedule:
                startActivity(new Intent(this, ScglItemActivity.class).putExtra("id", raceBean.getId()));
                break;
        }
    }
}
