package com.pelranex.dongbao.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.ApiServerStandIn;

/** The team page, as the team list opens it (T2-T7, T16). */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoTest {
    static final String TEAM = "{\"id\":\"21\",\"name\":\"温州猛虎足球队\",\"shortname\":\"猛虎\",\"image\":\"upload/avatar.png\","
            + "\"cate_id\":\"1\",\"cate_name\":\"足球\",\"level\":\"4\",\"member_num\":\"18\",\"team_area\":\"鹿城区\"}";

    TeamInfoActivity page;

    @Before
    public void setUp() throws Exception {
        UserPreferences.INSTANCE.reset();
        JobSupport.startServerOver("src/test/resources/teams/shared");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** TeamInfoActivity with the intent that YdzdListFragment sends (ActivityNavigator.startTeamInfo). */
    static TeamInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class)
                .putExtra("ARG_TEAM_BEAN", new Gson().fromJson(TEAM, MTeamBean.class));
        return Robolectric.buildActivity(TeamInfoActivity.class, intent).setup().get();
    }

    boolean shows(String text) {
        return JobSupport.idleUntil(() -> !JobSupport.withText(page.getWindow().getDecorView(), text).isEmpty());
    }

    @Test
    public void teamPageTabs() {
        page = open();
        assertTrue(shows("温州猛虎足球队"));
        assertTrue(shows("类别：足球"));
        assertTrue(shows("12"));
        assertTrue(shows("战队公告：周六下午训练"));
        assertTrue(shows("周末友谊赛"));
        Ui.tap(page.getWindow().getDecorView(), "资料");
        assertTrue(shows("成立于2015年的业余足球队"));
        Ui.tap(page.getWindow().getDecorView(), "荣誉");
        assertTrue(shows("温州市业余足球联赛"));
        Ui.tap(page.getWindow().getDecorView(), "队员");
        assertTrue(shows("李前锋"));
        Ui.tap(page.getWindow().getDecorView(), "队员数据");
        assertTrue(shows("出场"));
        Ui.tap(page.getWindow().getDecorView(), "赛程");
        assertTrue(shows("瓯江"));
        Ui.tap(page.getWindow().getDecorView(), "数据");
        assertTrue(shows("520万"));
    }

    @Test
    public void teamPageFailsToLoad() throws Exception {
        JobSupport.startServer("src/test/resources/teams/outsider");
        page = open();
        assertTrue(Ui.toast("出现错误"));
    }

    @Test
    public void leaveTeam() {
        JobSupport.logIn("7");
        page = open();
        assertTrue(shows("退出战队"));
        JobSupport.clickText(page, "退出战队");
        Ui.inDialog("确定");
        assertTrue(Ui.toast("已退出"));
        assertEquals("21", JobSupport.sent("outTeam").fields.get("tid"));
        assertTrue(shows("加入战队"));
    }

    @Test
    public void joinTeam() throws Exception {
        JobSupport.startServer("src/test/resources/teams/outsider");
        JobSupport.logIn("9");
        page = open();
        JobSupport.idleUntil(() -> JobSupport.sent("getTeamNew") != null);
        JobSupport.clickText(page, "加入战队");
        Ui.inDialog("确定");
        assertTrue(Ui.toast("已提交申请"));
        assertEquals("21", JobSupport.sent("applyJoinTeam").fields.get("team_id"));
    }

    @Test
    public void joinNeedsLogin() {
        page = open();
        page.findViewById(R.id.apply).performClick();
        assertTrue(Ui.toast("您还未登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeTeam() {
        page = open();
        assertTrue(shows("12"));
        page.findViewById(R.id.zan).performClick();
        assertEquals("13", ((TextView) page.findViewById(R.id.zan_num)).getText().toString());
        assertTrue(JobSupport.idleUntil(() -> JobSupport.sent("addTeamSupport") != null));
        assertEquals("21", JobSupport.sent("addTeamSupport").fields.get("team_id"));
        // then the page reloads
        assertTrue(JobSupport.idleUntil(() -> !JobSupport.sent("getTeamNew").fields.containsKey("model")));
    }

    @Test
    public void teamActivitySignUpAndCancel() {
        JobSupport.logIn("7");
        page = open();
        assertTrue(shows("参加(5)"));
        JobSupport.clickText(page, "参加(5)");
        assertTrue(Ui.toast("报名成功"));
        assertEquals("41", JobSupport.sent("applyTeamEvents").fields.get("events_id"));
        assertTrue(shows("请假(1)")); // the tab loaded again
        JobSupport.clickText(page, "请假(1)");
        assertTrue(Ui.toast("已请假"));
        assertEquals("21", JobSupport.sent("cancelTeamEvents").fields.get("team_id"));
    }

    @Test
    public void teamActivityNeedsLogin() {
        page = open();
        assertTrue(shows("参加(5)"));
        JobSupport.clickText(page, "参加(5)");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(JobSupport.sent("applyTeamEvents"));
    }

    @Test
    public void teamMatchSignUpAndCancel() {
        JobSupport.logIn("7");
        page = open();
        Ui.tap(page.getWindow().getDecorView(), "战队赛事");
        assertTrue(shows("温州联赛"));
        JobSupport.clickText(page, "参加(11)");
        assertTrue(Ui.toast("报名成功"));
        assertEquals("61", JobSupport.sent("applyTeamSchedule").fields.get("schedule_id"));
        assertTrue(shows("请假(2)")); // the tab loaded again
        JobSupport.clickText(page, "请假(2)");
        assertTrue(Ui.toast("已请假"));
        assertEquals("61", JobSupport.sent("cancelTeamSchedule").fields.get("schedule_id"));
    }

    @Test
    public void noTeamMatch() throws Exception {
        JobSupport.startServer("src/test/resources/teams/outsider");
        JobSupport.logIn("9");
        page = open();
        Ui.tap(page.getWindow().getDecorView(), "战队赛事");
        assertTrue(shows("暂无比赛"));
        List<TextView> apply = JobSupport.withText(page.getWindow().getDecorView(), "参加(0)");
        apply.get(apply.size() - 1).performClick();
        assertTrue(Ui.toast("暂无赛事"));
        assertNull(JobSupport.sent("applyTeamSchedule"));
    }

    @Test
    public void teamCircle() {
        page = open();
        JobSupport.idleUntil(() -> page.teamBean.getCircle_id() != null);
        page.findViewById(R.id.zdqz_tv).performClick();
        NewTyqQzDetailActivity circle = Robolectric.buildActivity(NewTyqQzDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(JobSupport.idleUntil(() -> !JobSupport.withText(circle.getWindow().getDecorView(), "猛虎足球队圈").isEmpty()));
        assertEquals("5", JobSupport.sent("getCircleData").fields.get("circle_id"));
    }

    @Test
    public void shareTeam() {
        page = open();
        assertTrue(shows("12"));
        page.findViewById(R.id.share).performClick();
        Ui.inDialog("更多分享");
        assertTrue(Ui.toast("分享成功"));
        assertTrue(ShadowLog.getLogsForTag("BiliShare").get(0).msg.contains("FromIndex&id=21"));
    }
}
