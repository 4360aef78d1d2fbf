/*
 * Follows a 赛制 race, row 2 of the home list, through RaceParticularInfoActivity: its category
 * list, the intro and news radios, a category's sub-races, and event sign-up. openParticular is
 * the common start and asserts the detail request for race 103. openEntry builds on it with login
 * and the event list to reach RaceParticularEntryActivity for sub-race 106. Team and member
 * choices flow back into the entry screen through returnResult, and then OnOkClick submits.
 */
package com.pelranex.dongbao.race;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.guuguo.android.lib.app.FragmentHostActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.CaseSportChooseDYActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryTypeListActivity;
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity;
import com.pelranex.dongbao.app.activity.TeamChooseActivity;
import com.pelranex.dongbao.app.fragment.RaceListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A particular race (赛制) from the home list: its categories, intro, news, sub-races and event sign-up. */
@RunWith(RobolectricTestRunner.class)
public class RaceParticularTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/race/shared");

    /** Launcher > 首页 > 赛事活动 > the particular race (third row). */
    static RaceParticularInfoActivity openParticular() {
        NewMainActivity main = launchMain();
        RecyclerView list = RaceInfoTest.homePage(main, RaceListFragment.class).getView().findViewById(R.id.recyclerview);
        // Needs at least three items because row 2 is tapped.
        idleUntil(() -> list.getAdapter().getItemCount() > 2);
        tapRow(list, 2);
        RaceParticularInfoActivity race = startedActivity(main, RaceParticularInfoActivity.class);
        // The detail request is already recorded once the activity has started, so it is asserted
        // without a wait.
        assertEquals("103", sent("getRaceParticularData").fields.get("race_id"));
        return race;
    }

    @Test
    public void categoriesIntroAndNews() {
        RaceParticularInfoActivity race = openParticular();
        assertTrue(shows(race, "男子组"));
        assertTrue(shows(race, "女子组"));
        // radio2 shows the intro and radio3 the news. Each loads after selection, hence the waits.
        race.findViewById(R.id.radio2).performClick();
        assertTrue(idleUntil(() -> shows(race, "温州市全民健身运动会设足球、篮球等项目，分男子组和女子组。")));
        race.findViewById(R.id.radio3).performClick();
        assertTrue(idleUntil(() -> shows(race, "全民健身运动会开幕")));
        assertEquals("103", sent("getRaceNewsList").fields.get("race_id"));
    }

    @Test
    public void subRacesOfACategory() {
        RaceParticularInfoActivity race = openParticular();
        RecyclerView cates = race.findViewById(R.id.recycler);
        tapRow(cates, 0);
        FragmentHostActivity host = startedActivity(race, FragmentHostActivity.class);
        // The category tap opens the sub-race list in FragmentHostActivity. Its request carries
        // the category's cate_name_id and the parent race_id.
        assertEquals("1", sent("getRaceParticularRaceList").fields.get("cate_name_id"));
        assertEquals("103", sent("getRaceParticularRaceList").fields.get("race_id"));
        RecyclerView list = host.findViewById(R.id.recyclerview);
        tapRowWhenShown(list, 0);
        startedActivity(host, RaceInfoActivity.class);
        // The first sub-race is race 106, the same id the sign-up flow uses.
        assertEquals("106", sent("getRaceOther").fields.get("id"));
    }

    /** 赛事报名 > the event > its sign-up screen, logged in. */
    static RaceParticularEntryActivity openEntry() {
        // Logs in before launching, because sign-up is reached as user 7.
        logIn("7");
        RaceParticularInfoActivity race = openParticular();
        race.findViewById(R.id.btn_enroll).performClick();
        RaceParticularEntryTypeListActivity events = startedActivity(race, RaceParticularEntryTypeListActivity.class);
        RecyclerView list = events.findViewById(R.id.smalltype);
        tapRowWhenShown(list, 0);
        RaceParticularEntryActivity entry = startedActivity(events, RaceParticularEntryActivity.class);
        // Opening the sign-up screen asks for the user's application to sub-race 106.
        assertEquals("106", sent("getUserRaceParticularApply").fields.get("race_id"));
        return entry;
    }

    @Test
    public void eventSignUp() {
        RaceParticularEntryActivity entry = openEntry();
        // The team image is hidden before any team is chosen.
        assertFalse(entry.findViewById(R.id.img_td).isShown());
        // OnChooseZDClick is called directly with a null view.
        entry.OnChooseZDClick(null);
        TeamChooseActivity teams = startedActivity(entry, TeamChooseActivity.class);
        // In this flow the chooser asks getParticularAdminTeamList by the event's cate_name_id,
        // not getRaceAdminTeamList as race entry does.
        assertEquals("1", sent("getParticularAdminTeamList").fields.get("cate_name_id"));
        RecyclerView teamList = teams.findViewById(R.id.mRecyclerView);
        tapRowWhenShown(teamList, 0);
        returnResult(entry, teams);
        assertEquals("鹿城猛龙", text(entry, R.id.title_td));
        entry.findViewById(R.id.l_item1).performClick();
        CaseSportChooseDYActivity members = startedActivity(entry, CaseSportChooseDYActivity.class);
        ViewGroup rows = members.findViewById(R.id.dy_linear);
        // Waits for more than one member row, then ticks only the first through its is_check box.
        idleUntil(() -> rows.getChildCount() > 1);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.is_check)).setChecked(true);
        members.findViewById(R.id.right_txt).performClick();
        returnResult(entry, members);
        entry.OnOkClick(null);
        assertTrue(idleUntilToasted("已报名"));
        // One ticked member gives team_member 21 with a trailing comma, and tid 11 is the team
        // chosen above.
        assertEquals("21,", sent("addParticularRaceApplyTeam").fields.get("team_member"));
        assertEquals("11", sent("addParticularRaceApplyTeam").fields.get("tid"));
    }

    @Test
    public void eventSignUpNeedsATeam() {
        RaceParticularEntryActivity entry = openEntry();
        // The title stays hidden while no team is chosen.
        assertFalse(entry.findViewById(R.id.title).isShown());
        entry.OnOkClick(null);
        // The toast is read right after OnOkClick, so the team check runs synchronously before any
        // request.
        assertEquals("战队未选", ShadowToast.getTextOfLatestToast());
    }
}
