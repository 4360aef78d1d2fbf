package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.RaceParticularEntryActivity;
import com.pelranex.dongbao.app.activity.RaceTeamApplyDetailActivity;
import com.pelranex.dongbao.app.activity.RaceTeamApplyManageActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServerStandIn;

/** RA2: a race admin reviews the teams that applied (管理 > 报名管理). */
@RunWith(RobolectricTestRunner.class)
public class RaceApplyReviewTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** The row of the list item showing the team's name. */
    private static View row(RaceTeamApplyManageActivity manage, String team) {
        assertTrue(RaceAdmin.shows(manage, team));
        View v = JobSupport.withText(manage.getWindow().getDecorView(), team).get(0);
        while (v.getId() != R.id.linear_item) v = (View) v.getParent();
        return v;
    }

    @Test
    public void passAndRefuseTeams() {
        RaceTeamApplyManageActivity manage = RaceAdmin.open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "报名管理"),
                RaceTeamApplyManageActivity.class);
        assertEquals("101", RaceAdmin.sent("getRaceApplyTeamList").get("race_id"));
        assertTrue(RaceAdmin.shows(manage, "瓯海猛虎"));

        row(manage, "鹿城雄鹰").findViewById(R.id.tv_passe).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("51", RaceAdmin.sent("agreeRaceApplyTeam").get("apply_id"));
        row(manage, "鹿城雄鹰").findViewById(R.id.tv_refuse).performClick();
        assertEquals("51", RaceAdmin.sent("refuseRaceApplyTeam").get("apply_id"));

        row(manage, "鹿城雄鹰").findViewById(R.id.linear_item).performClick();
        Intent detailIntent = RaceAdmin.next(manage);
        assertEquals("21", detailIntent.getStringExtra("team_id"));
        RaceTeamApplyDetailActivity detail = RaceAdmin.open(detailIntent, RaceTeamApplyDetailActivity.class);
        assertTrue(RaceAdmin.shows(detail, "陈队长"));
        assertEquals("21", RaceAdmin.sent("getRaceApplyTeamData").get("team_id"));
        detail.findViewById(R.id.pass).performClick();
        RaceAdmin.inDialog("确定");
        JobSupport.idleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reviewParticularEntry() {
        MRaceBean race = new MRaceBean();
        race.setId("103");
        race.setEntry_type("1");
        race.set_particular("1");
        RaceTeamApplyManageActivity manage = RaceAdmin.open(new Intent(RuntimeEnvironment.getApplication(),
                RaceTeamApplyManageActivity.class).putExtra("ARG_RACE_BEAN", race), RaceTeamApplyManageActivity.class);
        assertEquals("103", RaceAdmin.sent("getParticularRaceApplyTeamList").get("race_id"));

        // the team's entry, read only
        row(manage, "鹿城雄鹰").findViewById(R.id.iv_icon).performClick();
        Intent entryIntent = RaceAdmin.next(manage);
        assertTrue(entryIntent.getBooleanExtra("is_show", false));
        RaceParticularEntryActivity entry = RaceAdmin.open(entryIntent, RaceParticularEntryActivity.class);
        assertTrue(RaceAdmin.shows(entry, "鹿城雄鹰"));
        assertTrue(RaceAdmin.shows(entry, "阿杰"));

        row(manage, "鹿城雄鹰").findViewById(R.id.tv_passe).performClick();
        assertEquals("21", RaceAdmin.sent("agreeParticularRaceApplyTeam").get("team_id"));
        row(manage, "鹿城雄鹰").findViewById(R.id.tv_refuse).performClick();
        RaceAdmin.input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("人数不足");
        RaceAdmin.inDialog("确定");
        assertEquals("人数不足", RaceAdmin.sent("refuseParticularRaceApplyTeam").get("refuse_content"));
        assertEquals("21", RaceAdmin.sent("refuseParticularRaceApplyTeam").get("team_id"));
    }
}
