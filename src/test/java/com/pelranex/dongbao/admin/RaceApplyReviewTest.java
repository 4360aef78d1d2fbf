/*
 * Checks how a race admin reviews team applications in RaceTeamApplyManageActivity, for two kinds
 * of race. The ordinary race is reached through RaceAdmin's 报名管理 entry. The particular race is
 * opened directly with its bean. Each step taps a control found next to a team's name and then
 * checks the fields of the request that the tap sent. The ordinary path sends application ids and
 * confirms passes in a dialog. The particular path sends team ids and a typed refusal reason.
 */
package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.RaceParticularEntryActivity;
import com.pelranex.dongbao.app.activity.RaceTeamApplyDetailActivity;
import com.pelranex.dongbao.app.activity.RaceTeamApplyManageActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A race admin reviews the teams that applied (管理 > 报名管理). */
@RunWith(RobolectricTestRunner.class)
public class RaceApplyReviewTest {

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Test
    public void passAndRefuseTeams() {
        RaceTeamApplyManageActivity manage = open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "报名管理"),
                RaceTeamApplyManageActivity.class);
        // Race 101 from RaceAdmin is what the list request carries.
        assertEquals("101", awaitSent("getRaceApplyTeamList").get("race_id"));
        // Waiting for 瓯海猛虎 ensures the rows are bound before findNear looks up 鹿城雄鹰's buttons.
        assertTrue(idleUntilShown(manage, "瓯海猛虎"));

        // Passing asks for confirmation first and then sends application 51.
        findNear(manage, "鹿城雄鹰", R.id.tv_passe).performClick();
        clickInDialog("确定");
        assertEquals("51", awaitSent("agreeRaceApplyTeam").get("apply_id"));
        // Refusing sends at once, with no dialog in between.
        findNear(manage, "鹿城雄鹰", R.id.tv_refuse).performClick();
        assertEquals("51", awaitSent("refuseRaceApplyTeam").get("apply_id"));

        findNear(manage, "鹿城雄鹰", R.id.linear_item).performClick();
        // Tapping the row starts the detail page for team 21, the team behind application 51.
        Intent detailIntent = nextStarted(manage);
        assertEquals("21", detailIntent.getStringExtra("team_id"));
        RaceTeamApplyDetailActivity detail = open(detailIntent, RaceTeamApplyDetailActivity.class);
        assertTrue(idleUntilShown(detail, "陈队长"));
        assertEquals("21", awaitSent("getRaceApplyTeamData").get("team_id"));
        // Passing from the detail page asks for confirmation and then finishes the page; the wait
        // only gives the reply time to arrive before the assertion.
        detail.findViewById(R.id.pass).performClick();
        clickInDialog("确定");
        idleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reviewParticularEntry() {
        MRaceBean race = new MRaceBean();
        race.setId("103");
        race.setEntry_type("1");
        // set_particular("1") puts the manage page on the particular requests, so the list loads
        // through getParticularRaceApplyTeamList.
        race.set_particular("1");
        RaceTeamApplyManageActivity manage = open(new Intent(RuntimeEnvironment.getApplication(),
                RaceTeamApplyManageActivity.class).putExtra("ARG_RACE_BEAN", race), RaceTeamApplyManageActivity.class);
        assertEquals("103", awaitSent("getParticularRaceApplyTeamList").get("race_id"));

        // the team's entry, read only
        findNear(manage, "鹿城雄鹰", R.id.iv_icon).performClick();
        Intent entryIntent = nextStarted(manage);
        assertTrue(entryIntent.getBooleanExtra("is_show", false));
        RaceParticularEntryActivity entry = open(entryIntent, RaceParticularEntryActivity.class);
        assertTrue(idleUntilShown(entry, "鹿城雄鹰"));
        assertTrue(idleUntilShown(entry, "阿杰"));

        // Passing a particular entry sends agreeParticularRaceApplyTeam with team id 21 straight
        // away, without a dialog.
        findNear(manage, "鹿城雄鹰", R.id.tv_passe).performClick();
        assertEquals("21", awaitSent("agreeParticularRaceApplyTeam").get("team_id"));
        findNear(manage, "鹿城雄鹰", R.id.tv_refuse).performClick();
        // Refusing needs a reason typed into the dialog's EditText; it is sent as refuse_content
        // together with the team id.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("人数不足");
        clickInDialog("确定");
        assertEquals("人数不足", awaitSent("refuseParticularRaceApplyTeam").get("refuse_content"));
        assertEquals("21", awaitSent("refuseParticularRaceApplyTeam").get("team_id"));
    }
}
