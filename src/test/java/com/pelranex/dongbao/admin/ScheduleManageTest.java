package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.AddSCActivity;
import com.pelranex.dongbao.app.activity.GetCpActivity;
import com.pelranex.dongbao.app.activity.GetGroupTeamActivity;
import com.pelranex.dongbao.app.activity.GetTeamActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.ScglActivity;
import com.pelranex.dongbao.app.activity.XZFLActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.ApiServerStandIn;

/** A race admin manages the schedule, the groups and the knockout bracket (管理 > 赛程管理). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleManageTest {
    /**
     * Opened again in setUp for every test, so no test sees another's screen state.
     */
    private ScglActivity scgl;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Before
    public void setUp() {
        // The entry is reached from the race screen that RaceAdmin.raceInfo("0") gives.
        scgl = open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "赛程管理"), ScglActivity.class);
    }

    /** The view in the tab's fragment. */
    private View tab(int id) {
        View content = scgl.findViewById(R.id.scgl_content);
        // Tab views belong to fragments that attach after the main looper runs. This waits until
        // the view is shown; the lookup below runs even if the wait ran out.
        idleUntil(() -> content.findViewById(id) != null && content.findViewById(id).isShown());
        return content.findViewById(id);
    }

    /** Picks the row showing text in a picker screen and confirms; hands its result back to the opener. */
    private static void pick(Activity opener, Activity picker, String text) {
        assertTrue(idleUntilShown(picker, text));
        clickNearestClickable(picker, text);
        // Confirming the dialog finishes the picker, and only then is its result handed to the
        // opener.
        clickInDialog("确定");
        assertTrue(picker.isFinishing());
        returnResult(opener, picker);
    }

    @Test
    public void addEditAndDeleteMatches() throws Exception {
        assertTrue(idleUntilShown(scgl, "第1轮"));
        assertEquals("101", awaitSent("getScheduleListVersion").get("rid"));
        View list = scgl.findViewById(R.id.linear_list);
        // In plain schedule mode the group header is hidden and the delete check box is GONE until
        // the delete tab is used.
        assertFalse(list.findViewById(R.id.group_linear).isShown() || list.findViewById(R.id.check).getVisibility() != View.GONE);

        tab(R.id.scgl_add).performClick();
        Intent addIntent = nextStarted(scgl);
        AddSCActivity add = open(addIntent, AddSCActivity.class);
        // No team badge or referee image shows before anything is picked.
        assertFalse(add.findViewById(R.id.img_td1).isShown() || add.findViewById(R.id.img_td2).isShown() || add.findViewById(R.id.cp_img).isShown());
        // Submitting checks home team, away team and round in that order, one toast at a time.
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("主场球队未选"));

        clickNearestClickable(add, "选择主队");
        pick(add, opened(add, GetTeamActivity.class), "鹿城雄鹰");
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("客场球队未选"));
        clickNearestClickable(add, "选择客队");
        Intent awayIntent = nextStarted(add);
        // The away picker is given the chosen home team's id "21".
        assertEquals("21", awayIntent.getStringExtra("team1_id"));
        pick(add, open(awayIntent, GetTeamActivity.class), "瓯海猛虎");
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("请填写比赛轮次"));

        clickNearestClickable(add.findViewById(R.id.cp_name));
        pick(add, opened(add, GetCpActivity.class), "周裁判");
        type(add, R.id.lunci, "2");
        // swapping the teams and back keeps the picked referee and the typed round
        add.findViewById(R.id.team_exchange).performClick();
        add.findViewById(R.id.team_exchange).performClick();
        add.findViewById(R.id.right_txt).performClick();
        Map<String, String> added = awaitSent("addSchedule");
        assertEquals("21", added.get("team1_id"));
        assertEquals("22", added.get("team2_id"));
        assertEquals("45", added.get("referee_id"));
        assertEquals("2", added.get("round"));
        assertEquals("101", added.get("race_id"));
        idleUntil(add::isFinishing);
        // The count before the result is delivered; a larger count afterwards shows the list was
        // reloaded.
        int loads = timesSent("getScheduleListVersion");
        shadowOf(scgl).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(idleUntil(() -> timesSent("getScheduleListVersion") > loads));
        settle();

        // a match opens the same form with its values
        clickText(scgl, "展开");
        assertTrue(idleUntilShown(scgl, "瓯海猛虎"));
        clickNearestClickable(scgl, "瓯海猛虎");
        AddSCActivity edit = opened(scgl, AddSCActivity.class);
        // The edit form is prefilled from the tapped match, here round "1" from the stub data.
        assertEquals("1", text(edit, R.id.lunci));
        type(edit, R.id.lunci, "3");
        type(edit, R.id.team1_score, "2");
        type(edit, R.id.team2_score, "1");
        edit.findViewById(R.id.right_txt).performClick();
        assertEquals("61", awaitSent("updateSchedule").get("schedule_id"));
        assertEquals("3", awaitSent("updateSchedule").get("round"));
        assertEquals("2", awaitSent("updateSchedule").get("team1_score"));
        assertEquals("1", awaitSent("updateSchedule").get("team2_score"));

        tab(R.id.scgl_delete).performClick();
        CheckBox check = scgl.findViewById(R.id.linear_list).findViewById(R.id.check);
        assertTrue(check.isShown());
        check.setChecked(true);
        tab(R.id.delete).performClick();
        // the race's last match: the list reloaded after the delete is empty
        startServerOver("src/test/resources/race/noschedule");
        clickInDialog("确定");
        // Checked ids are joined with a trailing comma, here the single match "61".
        assertEquals("61,", awaitSent("delSchedule").get("schedule_id_str"));
        assertEquals("101", awaitSent("delSchedule").get("race_id"));
        assertTrue(idleUntil(() -> !shows(scgl, "第1轮")));
    }

    /** The group's header and grid (scgl_group), found by its name. */
    private View group(String name) {
        assertTrue(idleUntilShown(scgl, name));
        View v = withText(scgl.getWindow().getDecorView(), name).get(0);
        while (v.findViewById(R.id.group_gridView) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void groupsAndGroupSchedule() {
        clickText(scgl, "分组");
        View a = group("A组");
        assertEquals("101", awaitSent("getScheduleGroupTeam").get("race_id"));
        // A group starts collapsed, with its delete button and grid hidden until its right arrow
        // is tapped.
        assertFalse(a.findViewById(R.id.delete).isShown() || a.findViewById(R.id.group_gridView).isShown());
        a.findViewById(R.id.right).performClick();
        GridView grid = a.findViewById(R.id.group_gridView);
        assertTrue(grid.isShown());
        assertEquals("鹿城雄鹰", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.team_shortname)).getText().toString());

        // the last cell adds a team to the group
        grid.performItemClick(null, 1, 1);
        Intent pickIntent = nextStarted(scgl);
        assertEquals("71", pickIntent.getStringExtra("group_id"));
        GetGroupTeamActivity picker = open(pickIntent, GetGroupTeamActivity.class);
        assertTrue(idleUntilShown(picker, "瓯海猛虎"));
        clickNearestClickable(picker, "瓯海猛虎");
        Map<String, String> added = awaitSent("addScheduleGroupTeam");
        assertEquals("22", added.get("team_id"));
        assertEquals("71", added.get("group_id"));
        assertTrue(idleUntilToasted("添加成功"));
        idleUntil(picker::isFinishing);
        int loads = timesSent("getScheduleGroupTeam");
        shadowOf(scgl).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(idleUntil(() -> timesSent("getScheduleGroupTeam") > loads));
        settle();

        // Position 0 is the existing team. After confirmation it is removed by its group-team id
        // "81", not by its team id.
        grid.performItemClick(null, 0, 0);
        clickInDialog("确定");
        assertEquals("81", awaitSent("delScheduleGroupTeam").get("group_team_id"));
        settle();

        // Adding a group must trigger a reload of the group teams, seen as a higher send count.
        int before = timesSent("getScheduleGroupTeam");
        tab(R.id.add_group).performClick();
        assertEquals("101", awaitSent("addScheduleGroup").get("race_id"));
        assertTrue(idleUntil(() -> timesSent("getScheduleGroupTeam") > before));
        settle();
        // rala asks for confirmation, then builds the race schedule.
        tab(R.id.rala).performClick();
        clickInDialog("确定");
        assertEquals("101", awaitSent("buildRaceSchedule").get("race_id"));
    }

    @Test
    public void groupWithScheduleIsKept() {
        clickText(scgl, "分组");
        // B组 already has matches in the stub data, so its delete is refused with a toast and no
        // delete request is sent.
        group("B组").findViewById(R.id.delete).performClick();
        assertTrue(idleUntilToasted("您已安排有赛程，请先清空赛程"));
        assertNull(sent("delScheduleGroup"));
    }

    @Test
    public void knockoutBracket() {
        clickText(scgl, "淘汰赛");
        assertTrue(idleUntilShown(scgl, "鹿城雄鹰"));
        // B1 names a bracket place whose team is not set yet.
        assertTrue(idleUntilShown(scgl, "B1"));

        // an empty place takes a team
        tab(R.id.two_t2).performClick();
        Intent pickIntent = nextStarted(scgl);
        GetGroupTeamActivity picker = open(pickIntent, GetGroupTeamActivity.class);
        assertTrue(idleUntilShown(picker, "瓯海猛虎"));
        clickNearestClickable(picker, "瓯海猛虎");
        Map<String, String> placed = awaitSent("addRaceKnockoutTeamList");
        assertEquals("22", placed.get("team_id"));
        assertEquals("1", placed.get("round"));
        assertEquals("2", placed.get("position"));
        idleUntil(picker::isFinishing);
        int loads = timesSent("getRaceKnockoutList");
        shadowOf(scgl).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(idleUntil(() -> timesSent("getRaceKnockoutList") > loads));
        settle();

        // a filled place can be emptied
        tab(R.id.two_t1).performClick();
        clickText(scgl, "移除战队");
        assertEquals("21", awaitSent("delRaceKnockoutTeamList").get("team_id"));
        assertEquals("1", awaitSent("delRaceKnockoutTeamList").get("position"));
        settle();

        clickText(scgl, "删除淘汰赛");
        clickInDialog("确定");
        // Deleting the whole bracket sends type "2".
        assertEquals("2", awaitSent("allDelRaceKnockout").get("type"));
    }

    @Test
    public void particularRaceByCategory() {
        // The race from raceInfo("1") opens a category list instead of the schedule. Its category
        // row carries relation race "104" into the schedule screen.
        XZFLActivity categories = open(RaceAdmin.manage(RaceAdmin.raceInfo("1"), "赛程管理"), XZFLActivity.class);
        assertTrue(idleUntilShown(categories, "男子组"));
        assertEquals("101", awaitSent("getRaceParticularData").get("race_id"));
        tap(categories, "男子组");
        Intent schedule = nextStarted(categories);
        assertEquals("104", schedule.getStringExtra("relation_race_id"));
        open(schedule, ScglActivity.class);
        // Checks every recorded request, since race "101" may also have been asked for earlier.
        assertTrue(idleUntil(() -> ApiServerStandIn.requests().stream()
                .anyMatch(r -> r.path.equals("/api/getScheduleListVersion") && "104".equals(r.fields.get("rid")))));
    }

    /** A race opened by its id after a particular race: 赛程管理 follows the loaded race, not the earlier one. */
    @Test
    public void raceOpenedByIdAfterAParticularRace() {
        // First loads the race used in particularRaceByCategory, then opens race "101" by id.
        // Opening the 赛程管理 intent as ScglActivity is the check, rather than as the category list
        // that the earlier race led to.
        RaceAdmin.raceInfo("1");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), RaceInfoActivity.class).putExtra("id", "101");
        RaceInfoActivity race = Robolectric.buildActivity(RaceInfoActivity.class, byId).setup().get();
        // The title shows once race "101" has loaded, before the manage menu is used.
        assertTrue(idleUntil(() -> "温州业余足球联赛".equals(text(race, R.id.title))));
        open(RaceAdmin.manage(race, "赛程管理"), ScglActivity.class);
    }
}
