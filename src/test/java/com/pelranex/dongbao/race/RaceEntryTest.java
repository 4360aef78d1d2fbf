/*
 * Walks through race entry: as a team through NewRaceEntryActivity, alone through
 * RaceEntryActivity, and changing a roster after applying. race() builds RaceInfoActivity straight
 * from an MRaceBean against a chosen data folder. teamEntryWithMembers instead reaches the entry
 * screen from the home list and feeds it a team and two members through returned results. Several
 * tests switch the server's data folder partway with startServer or startServerOver, so each
 * screen reads the answers meant for it. The tests then check the recorded apply requests and the
 * toasts.
 */
package com.pelranex.dongbao.race;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.activity.NewRaceEntryActivity;
import com.pelranex.dongbao.app.activity.RaceEntryActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamChooseActivity;
import com.pelranex.dongbao.app.activity.TeamMemberChooseActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** Entering a race as a team or alone, paying (the Alipay stand-in answers unpaid), changing the roster. */
@RunWith(RobolectricTestRunner.class)
public class RaceEntryTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/race/shared").loggedIn("7");

    /** RaceInfoActivity as the race list opens it, with the race's details from the given data folder. */
    static RaceInfoActivity race(String dir, String id) throws Exception {
        // Starts the server on dir before the activity is built, so the first detail request
        // already reads that folder.
        startServer(dir);
        // The bean carries only an id and a cate_id of 1. The page gets its details from the
        // server.
        MRaceBean bean = new MRaceBean();
        bean.setId(id);
        bean.setCate_id("1");
        RaceInfoActivity race = Robolectric.buildActivity(RaceInfoActivity.class,
                new Intent().putExtra("ARG_RACE_BEAN", bean)).setup().get();
        // The name only fills once the details arrive, so a non-empty name marks the page as
        // loaded. The wait's result is not asserted.
        idleUntil(() -> text(race, R.id.name).length() > 0);
        return race;
    }

    static void tapFirstRows(RecyclerView list, int rows) {
        // Waits until at least rows rows are laid out, then taps each one from position 0. A list
        // with fewer rows fails on the tap.
        idleUntil(() -> list.getChildCount() >= rows);
        for (int i = 0; i < rows; i++) list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static NewRaceEntryActivity teamEntryWithMembers() {
        RaceInfoActivity race = RaceInfoTest.openRace(0);
        race.findViewById(R.id.textbm).performClick();
        NewRaceEntryActivity entry = startedActivity(race, NewRaceEntryActivity.class);
        // The team header is hidden before any team is chosen.
        assertFalse(entry.findViewById(R.id.team_head).isShown());
        entry.findViewById(R.id.choose_team_layout).performClick();
        TeamChooseActivity teams = startedActivity(entry, TeamChooseActivity.class);
        // The team chooser asks for the teams of race 101, the race at row 0 of the home list.
        assertEquals("101", sent("getRaceAdminTeamList").fields.get("race_id"));
        RecyclerView teamList = teams.findViewById(R.id.mRecyclerView);
        tapRowWhenShown(teamList, 0);
        returnResult(entry, teams);
        entry.findViewById(R.id.jia).performClick();
        TeamMemberChooseActivity members = startedActivity(entry, TeamMemberChooseActivity.class);
        // Two members are tapped, which is why team_now reads 2 and the apply request sends
        // member_num 2.
        tapFirstRows(members.findViewById(R.id.member_list), 2);
        members.findViewById(R.id.member_ok).performClick();
        returnResult(entry, members);
        assertEquals("2", text(entry, R.id.team_now));
        return entry;
    }

    @Test
    public void teamEntryPaysAndIsToldUnpaid() {
        NewRaceEntryActivity entry = teamEntryWithMembers();
        type(entry, R.id.link_name, "王教练");
        type(entry, R.id.link_phone, "13800000007");
        entry.findViewById(R.id.qrbm).performClick();
        assertTrue(idleUntilToasted("支付失败"));
        ApiServerStandIn.Received apply = sent("addRaceApplyTeam");
        // tid 11 is the first team in the chooser's data. pay_type 2 is sent even though this test
        // touches no payment option.
        assertEquals("11", apply.fields.get("tid"));
        assertEquals("2", apply.fields.get("member_num"));
        assertEquals("2", apply.fields.get("pay_type"));
        assertEquals("王教练", apply.fields.get("admin_name"));
    }

    @Test
    public void teamEntryChecksItsFields() {
        NewRaceEntryActivity entry = teamEntryWithMembers();
        // Submitting without the contact fields stops at the first check synchronously, so the
        // toast is read without idling.
        entry.findViewById(R.id.qrbm).performClick();
        assertEquals("联系人未填", ShadowToast.getTextOfLatestToast());
    }

    /** Choosing another team drops the members chosen from the first one. */
    @Test
    public void anotherTeamNeedsItsOwnMembers() throws Exception {
        NewRaceEntryActivity entry = teamEntryWithMembers();
        // The server is restarted before the chooser is reopened, so the second team list comes
        // from its fresh answers.
        startServer();
        entry.findViewById(R.id.choose_team_layout).performClick();
        TeamChooseActivity teams = startedActivity(entry, TeamChooseActivity.class);
        tapRowWhenShown(teams.findViewById(R.id.mRecyclerView), 0);
        returnResult(entry, teams);
        entry.findViewById(R.id.qrbm).performClick();
        // The members chosen earlier went with the first team, so the submit now fails on the
        // member check.
        assertEquals("参赛队员未选", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void individualEntryPaysAndIsToldUnpaid() throws Exception {
        RaceInfoActivity race = race("src/test/resources/races/individual", "104");
        race.findViewById(R.id.textbm).performClick();
        // race/shared is served only after the tap, while the race page itself came from
        // races/individual.
        startServerOver("src/test/resources/race/shared");
        RaceEntryActivity entry = startedActivity(race, RaceEntryActivity.class);
        // is_gr on the intent marks the individual entry opened for race 104.
        assertTrue(entry.getIntent().getBooleanExtra("is_gr", false));
        assertEquals("￥50", text(entry, R.id.acount));
        ((CheckBox) entry.findViewById(R.id.zfb)).setChecked(true);
        type(entry, R.id.link_phone, "13800000007");
        // OnOkClick is called with a null view, so the handler must not use its argument.
        entry.OnOkClick(null);
        assertTrue(idleUntilToasted("支付失败"));
        assertEquals("2", sent("addRaceApplyMember").fields.get("pay_type"));
        assertEquals("104", sent("addRaceApplyMember").fields.get("id"));
        // After the failed payment, RaceEntryActivity starts MyContestActivity with is_dd true,
        // the screen WalletJobsTest.olderOrderList opens directly.
        Intent orders = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyContestActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("is_dd", false));
    }

    @Test
    public void individualEntryNeedsAPhone() throws Exception {
        RaceInfoActivity race = race("src/test/resources/races/individual", "104");
        race.findViewById(R.id.textbm).performClick();
        RaceEntryActivity entry = startedActivity(race, RaceEntryActivity.class);
        // The server still serves races/individual here, and the phone check fails before any
        // request needs race/shared.
        entry.OnOkClick(null);
        assertEquals("联系电话未填", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rosterChangedAfterApplying() throws Exception {
        RaceInfoActivity race = race("src/test/resources/races/mine", "101");
        // User 7 has already applied to race 101 in races/mine, so textbm reads 修改名单 and opens the
        // member chooser instead of an entry form.
        assertEquals("修改名单", text(race, R.id.textbm));
        race.findViewById(R.id.textbm).performClick();
        startServerOver("src/test/resources/race/shared");
        TeamMemberChooseActivity members = startedActivity(race, TeamMemberChooseActivity.class);
        // The member list is asked for by team 11, the team of the existing application.
        assertEquals("11", sent("getRaceMyTeamUserList").fields.get("tid"));
        tapFirstRows(members.findViewById(R.id.member_list), 1);
        members.findViewById(R.id.member_ok).performClick();
        idleUntil(() -> members.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // One tapped member gives member_num 1, and apply_id 61 names the existing application
        // being updated.
        assertEquals("1", sent("updateRaceApplyTeam").fields.get("member_num"));
        assertEquals("61", sent("updateRaceApplyTeam").fields.get("apply_id"));
        returnResult(race, members);
        // The race page answers the returned result by asking for its details again.
        assertTrue(idleUntil(() -> sent("getRaceOther") != null));
    }
}
