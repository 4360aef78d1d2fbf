package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.AddSCActivity;
import com.pelranex.dongbao.app.activity.GetCpActivity;
import com.pelranex.dongbao.app.activity.GetGroupTeamActivity;
import com.pelranex.dongbao.app.activity.GetTeamActivity;
import com.pelranex.dongbao.app.activity.ScglActivity;
import com.pelranex.dongbao.app.activity.XZFLActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ApiServerStandIn;

/** RA3-RA5: a race admin manages the schedule, the groups and the knockout bracket (管理 > 赛程管理). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleManageTest {
    private ScglActivity scgl;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
        scgl = RaceAdmin.open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "赛程管理"), ScglActivity.class);
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** The view in the tab's fragment. */
    private View tab(int id) {
        View content = scgl.findViewById(R.id.scgl_content);
        JobSupport.idleUntil(() -> content.findViewById(id) != null && content.findViewById(id).isShown());
        return content.findViewById(id);
    }

    /** The first view up from v that handles taps (a layout's onClick). */
    private static View tappable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Picks the row showing text in a picker screen and confirms; hands its result back to the opener. */
    private static void pick(Activity opener, Intent pickerIntent, Activity picker, String text) {
        assertTrue(RaceAdmin.shows(picker, text));
        tappable(JobSupport.withText(picker.getWindow().getDecorView(), text).get(0)).performClick();
        RaceAdmin.inDialog("确定");
        assertTrue(picker.isFinishing());
        shadowOf(opener).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void addEditAndDeleteMatches() {
        assertTrue(RaceAdmin.shows(scgl, "瓯海猛虎"));
        assertEquals("101", RaceAdmin.sent("getScheduleListVersion").get("rid"));

        tab(R.id.scgl_add).performClick();
        Intent addIntent = RaceAdmin.next(scgl);
        AddSCActivity add = RaceAdmin.open(addIntent, AddSCActivity.class);
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(RaceAdmin.toasted("主场球队未选"));

        tappable(add.findViewById(R.id.img_td1)).performClick();
        Intent homeIntent = RaceAdmin.next(add);
        pick(add, homeIntent, RaceAdmin.open(homeIntent, GetTeamActivity.class), "鹿城雄鹰");
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(RaceAdmin.toasted("客场球队未选"));
        tappable(add.findViewById(R.id.img_td2)).performClick();
        Intent awayIntent = RaceAdmin.next(add);
        assertEquals("21", awayIntent.getStringExtra("team1_id"));
        pick(add, awayIntent, RaceAdmin.open(awayIntent, GetTeamActivity.class), "瓯海猛虎");
        add.findViewById(R.id.right_txt).performClick();
        assertTrue(RaceAdmin.toasted("请填写比赛轮次"));

        tappable(add.findViewById(R.id.cp_name)).performClick();
        Intent refereeIntent = RaceAdmin.next(add);
        pick(add, refereeIntent, RaceAdmin.open(refereeIntent, GetCpActivity.class), "周裁判");
        ((EditText) add.findViewById(R.id.lunci)).setText("2");
        add.findViewById(R.id.right_txt).performClick();
        Map<String, String> added = RaceAdmin.sent("addSchedule");
        assertEquals("21", added.get("team1_id"));
        assertEquals("22", added.get("team2_id"));
        assertEquals("45", added.get("referee_id"));
        assertEquals("2", added.get("round"));
        assertEquals("101", added.get("race_id"));
        JobSupport.idleUntil(add::isFinishing);
        int loads = count("getScheduleListVersion");
        shadowOf(scgl).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(JobSupport.idleUntil(() -> count("getScheduleListVersion") > loads));
        RaceAdmin.settle();

        // a match opens the same form with its values
        assertTrue(RaceAdmin.shows(scgl, "瓯海猛虎"));
        tappable(JobSupport.withText(scgl.getWindow().getDecorView(), "瓯海猛虎").get(0)).performClick();
        AddSCActivity edit = RaceAdmin.open(RaceAdmin.next(scgl), AddSCActivity.class);
        assertEquals("1", ((EditText) edit.findViewById(R.id.lunci)).getText().toString());
        ((EditText) edit.findViewById(R.id.lunci)).setText("3");
        edit.findViewById(R.id.right_txt).performClick();
        assertEquals("61", RaceAdmin.sent("updateSchedule").get("schedule_id"));
        assertEquals("3", RaceAdmin.sent("updateSchedule").get("round"));

        tab(R.id.scgl_delete).performClick();
        CheckBox check = scgl.findViewById(R.id.linear_list).findViewById(R.id.check);
        assertTrue(check.isShown());
        check.setChecked(true);
        tab(R.id.delete).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("61,", RaceAdmin.sent("delSchedule").get("schedule_id_str"));
        assertEquals("101", RaceAdmin.sent("delSchedule").get("race_id"));
    }

    /** The group's header and grid (scgl_group), found by its name. */
    private View group(String name) {
        assertTrue(RaceAdmin.shows(scgl, name));
        View v = JobSupport.withText(scgl.getWindow().getDecorView(), name).get(0);
        while (v.findViewById(R.id.group_gridView) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void groupsAndGroupSchedule() {
        JobSupport.clickText(scgl, "分组");
        View a = group("A组");
        assertEquals("101", RaceAdmin.sent("getScheduleGroupTeam").get("race_id"));
        a.findViewById(R.id.right).performClick();
        GridView grid = a.findViewById(R.id.group_gridView);
        assertTrue(grid.isShown());
        assertEquals("鹿城雄鹰", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.team_shortname)).getText().toString());

        // the last cell adds a team to the group
        grid.performItemClick(null, 1, 1);
        Intent pickIntent = RaceAdmin.next(scgl);
        assertEquals("71", pickIntent.getStringExtra("group_id"));
        GetGroupTeamActivity picker = RaceAdmin.open(pickIntent, GetGroupTeamActivity.class);
        assertTrue(RaceAdmin.shows(picker, "瓯海猛虎"));
        tappable(JobSupport.withText(picker.getWindow().getDecorView(), "瓯海猛虎").get(0)).performClick();
        Map<String, String> added = RaceAdmin.sent("addScheduleGroupTeam");
        assertEquals("22", added.get("team_id"));
        assertEquals("71", added.get("group_id"));
        assertTrue(RaceAdmin.toasted("添加成功"));
        JobSupport.idleUntil(picker::isFinishing);
        int loads = count("getScheduleGroupTeam");
        shadowOf(scgl).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(JobSupport.idleUntil(() -> count("getScheduleGroupTeam") > loads));
        RaceAdmin.settle();

        grid.performItemClick(null, 0, 0);
        RaceAdmin.inDialog("确定");
        assertEquals("81", RaceAdmin.sent("delScheduleGroupTeam").get("group_team_id"));
        RaceAdmin.settle();

        int before = count("getScheduleGroupTeam");
        tab(R.id.add_group).performClick();
        assertEquals("101", RaceAdmin.sent("addScheduleGroup").get("race_id"));
        assertTrue(JobSupport.idleUntil(() -> count("getScheduleGroupTeam") > before));
        RaceAdmin.settle();
        tab(R.id.rala).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("101", RaceAdmin.sent("buildRaceSchedule").get("race_id"));
    }

    @Test
    public void groupWithScheduleIsKept() {
        JobSupport.clickText(scgl, "分组");
        group("B组").findViewById(R.id.delete).performClick();
        assertTrue(RaceAdmin.toasted("您已安排有赛程，请先清空赛程"));
        assertNull(JobSupport.sent("delScheduleGroup"));
    }

    @Test
    public void knockoutBracket() {
        JobSupport.clickText(scgl, "淘汰赛");
        assertTrue(RaceAdmin.shows(scgl, "鹿城雄鹰"));
        assertTrue(RaceAdmin.shows(scgl, "B1"));

        // an empty place takes a team
        tab(R.id.two_t2).performClick();
        Intent pickIntent = RaceAdmin.next(scgl);
        GetGroupTeamActivity picker = RaceAdmin.open(pickIntent, GetGroupTeamActivity.class);
        assertTrue(RaceAdmin.shows(picker, "瓯海猛虎"));
        tappable(JobSupport.withText(picker.getWindow().getDecorView(), "瓯海猛虎").get(0)).performClick();
        Map<String, String> placed = RaceAdmin.sent("addRaceKnockoutTeamList");
        assertEquals("22", placed.get("team_id"));
        assertEquals("1", placed.get("round"));
        assertEquals("2", placed.get("position"));
        JobSupport.idleUntil(picker::isFinishing);
        int loads = count("getRaceKnockoutList");
        shadowOf(scgl).receiveResult(pickIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(JobSupport.idleUntil(() -> count("getRaceKnockoutList") > loads));
        RaceAdmin.settle();

        // a filled place can be emptied
        tab(R.id.two_t1).performClick();
        JobSupport.clickText(scgl, "移除战队");
        assertEquals("21", RaceAdmin.sent("delRaceKnockoutTeamList").get("team_id"));
        assertEquals("1", RaceAdmin.sent("delRaceKnockoutTeamList").get("position"));
        RaceAdmin.settle();

        JobSupport.clickText(scgl, "删除淘汰赛");
        RaceAdmin.inDialog("确定");
        assertEquals("2", RaceAdmin.sent("allDelRaceKnockout").get("type"));
    }

    @Test
    public void particularRaceByCategory() {
        XZFLActivity categories = RaceAdmin.open(RaceAdmin.manage(RaceAdmin.raceInfo("1"), "赛程管理"), XZFLActivity.class);
        assertTrue(RaceAdmin.shows(categories, "男子组"));
        assertEquals("101", RaceAdmin.sent("getRaceParticularData").get("race_id"));
        RaceAdmin.tap(JobSupport.withText(categories.getWindow().getDecorView(), "男子组").get(0));
        Intent schedule = RaceAdmin.next(categories);
        assertEquals("104", schedule.getStringExtra("relation_race_id"));
        RaceAdmin.open(schedule, ScglActivity.class);
        assertTrue(JobSupport.idleUntil(() -> ApiServerStandIn.requests().stream()
                .anyMatch(r -> r.path.equals("/api/getScheduleListVersion") && "104".equals(r.fields.get("rid")))));
    }

    private static int count(String name) {
        return (int) ApiServerStandIn.requests().stream().filter(r -> r.path.equals("/api/" + name)).count();
    }
}
