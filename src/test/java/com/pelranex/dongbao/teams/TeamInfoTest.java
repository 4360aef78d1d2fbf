/*
 * Exercises TeamInfoActivity through Robolectric against stubbed replies, opening it with the same
 * team-bean extra the team list passes. Each test drives one action on the page: tab loading,
 * leaving, joining, liking, signing up for activities and matches, the team circle and sharing. It
 * then checks the toasts, the started activities and the request fields recorded for that action.
 * Some tests log in first, because the page's buttons behave differently for a member, an outsider
 * or a logged-out user. Tests that call startServer or startServerOver swap the replies, either
 * before the page opens or between two steps.
 */
package com.pelranex.dongbao.teams;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.bean.MTeamBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The team page, as the team list opens it. */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoTest {
    /**
     * JSON of the team with id 21, which every request below must carry as its team id.
     * TeamManageTest reuses it for its own intents.
     */
    static final String TEAM = "{\"id\":\"21\",\"name\":\"温州猛虎足球队\",\"shortname\":\"猛虎\",\"image\":\"upload/avatar.png\","
            + "\"cate_id\":\"1\",\"cate_name\":\"足球\",\"level\":\"4\",\"member_num\":\"18\",\"team_area\":\"鹿城区\"}";

    /**
     * Kept in a field so that lambdas such as the one in teamCircle can read it while idling.
     */
    TeamInfoActivity page;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/teams/shared");

    /** TeamInfoActivity with the intent that YdzdListFragment sends (ActivityNavigator.startTeamInfo). */
    static TeamInfoActivity open() {
        // Builds the bean from TEAM with Gson and passes it under ARG_TEAM_BEAN, the key
        // TeamListTest also finds on the intent the list starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class)
                .putExtra("ARG_TEAM_BEAN", new Gson().fromJson(TEAM, MTeamBean.class));
        return Robolectric.buildActivity(TeamInfoActivity.class, intent).setup().get();
    }

    @Test
    public void teamPageTabs() {
        page = open();
        assertTrue(idleUntilShown(page, "温州猛虎足球队"));
        assertTrue(idleUntilShown(page, "类别：足球"));
        // 12 is the like count in the stub; likeTeam expects one click to raise it to 13.
        assertTrue(idleUntilShown(page, "12"));
        assertTrue(idleUntilShown(page, "战队公告：周六下午训练"));
        assertTrue(idleUntilShown(page, "周末友谊赛"));
        clickNearestClickable(page, "资料");
        assertTrue(idleUntilShown(page, "成立于2015年的业余足球队"));
        clickNearestClickable(page, "荣誉");
        assertTrue(idleUntilShown(page, "温州市业余足球联赛"));
        clickNearestClickable(page, "队员");
        assertTrue(idleUntilShown(page, "李前锋"));
        clickNearestClickable(page, "队员数据");
        assertTrue(idleUntilShown(page, "出场"));
        clickNearestClickable(page, "赛程");
        assertTrue(idleUntilShown(page, "瓯江"));
        // a team's avatar in a match opens that team's page
        View match = withText(page.getWindow().getDecorView(), "瓯江").get(0);
        while (match.findViewById(R.id.team1_avator) == null) match = (View) match.getParent();
        match.findViewById(R.id.team1_avator).performClick();
        // The avatar click must start another TeamInfoActivity, and the test looks for it among
        // the application's started activities.
        assertEquals(TeamInfoActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        clickNearestClickable(page, "数据");
        assertTrue(idleUntilShown(page, "520万"));
    }

    @Test
    public void teamPageFailsToLoad() throws Exception {
        // Switches to the outsider replies before the page opens, so the page load fails and 出现错误
        // is toasted.
        startServer("src/test/resources/teams/outsider");
        page = open();
        assertTrue(idleUntilToasted("出现错误"));
    }

    @Test
    public void leaveTeam() {
        // User 7 is treated as a member here, which is why 退出战队 is shown.
        logIn("7");
        page = open();
        assertTrue(idleUntilShown(page, "退出战队"));
        clickText(page, "退出战队");
        clickInDialog("确定");
        assertTrue(idleUntilToasted("已退出"));
        assertEquals("21", sent("outTeam").fields.get("tid"));
        // After leaving, the same button must read 加入战队.
        assertTrue(idleUntilShown(page, "加入战队"));
    }

    @Test
    public void joinTeam() throws Exception {
        // Uses the outsider replies and user 9, so the page offers joining rather than leaving.
        startServer("src/test/resources/teams/outsider");
        logIn("9");
        page = open();
        // The button is clicked only after the page load is recorded, so it reflects the outsider
        // state.
        idleUntil(() -> sent("getTeamNew") != null);
        clickText(page, "加入战队");
        clickInDialog("确定");
        assertTrue(idleUntilToasted("已提交申请"));
        assertEquals("21", sent("applyJoinTeam").fields.get("team_id"));
    }

    @Test
    public void joinNeedsLogin() {
        page = open();
        // Logged out, the apply button must toast and start LoginActivity instead of sending a
        // request.
        page.findViewById(R.id.apply).performClick();
        assertTrue(idleUntilToasted("您还未登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeTeam() {
        page = open();
        assertTrue(idleUntilShown(page, "12"));
        page.findViewById(R.id.zan).performClick();
        // The count is checked right after the click, before any reply, so it must rise from 12 to
        // 13 at once.
        assertEquals("13", text(page, R.id.zan_num));
        assertEquals("21", awaitSent("addTeamSupport").get("team_id"));
        // then the page reloads
        assertTrue(idleUntil(() -> !sent("getTeamNew").fields.containsKey("model")));
    }

    @Test
    public void teamActivitySignUpAndCancel() {
        logIn("7");
        page = open();
        assertTrue(idleUntilShown(page, "参加(5)"));
        clickText(page, "参加(5)");
        assertTrue(idleUntilToasted("报名成功"));
        assertEquals("41", sent("applyTeamEvents").fields.get("events_id"));
        // 请假(1) appears only after the activities tab has loaded again following the sign-up.
        assertTrue(idleUntilShown(page, "请假(1)")); // the tab loaded again
        clickText(page, "请假(1)");
        assertTrue(idleUntilToasted("已请假"));
        assertEquals("21", sent("cancelTeamEvents").fields.get("team_id"));
    }

    @Test
    public void teamActivityNeedsLogin() {
        page = open();
        assertTrue(idleUntilShown(page, "参加(5)"));
        clickText(page, "参加(5)");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(sent("applyTeamEvents"));
    }

    @Test
    public void teamActivityGoneAfterSignUp() throws Exception {
        logIn("7");
        page = open();
        assertTrue(idleUntilShown(page, "参加(5)"));
        // Swaps the replies after the first load, so the reload that follows the sign-up finds no
        // activity.
        startServerOver("src/test/resources/teams/outsider"); // the reload finds no activity
        clickText(page, "参加(5)");
        assertTrue(idleUntilToasted("报名成功"));
        idleUntil(() -> sent("getTeamNew") != null);
        settle();
        // The button now reads 参加(6), and clicking it must not send applyTeamEvents a second time:
        // the count stays at 1.
        clickText(page, "参加(6)");
        assertEquals(1, timesSent("applyTeamEvents"));
    }

    @Test
    public void teamMatchSignUpAndCancel() {
        logIn("7");
        page = open();
        clickNearestClickable(page, "战队赛事");
        assertTrue(idleUntilShown(page, "温州联赛"));
        clickText(page, "参加(11)");
        assertTrue(idleUntilToasted("报名成功"));
        assertEquals("61", sent("applyTeamSchedule").fields.get("schedule_id"));
        assertTrue(idleUntilShown(page, "请假(2)")); // the tab loaded again
        clickText(page, "请假(2)");
        assertTrue(idleUntilToasted("已请假"));
        assertEquals("61", sent("cancelTeamSchedule").fields.get("schedule_id"));
    }

    @Test
    public void noTeamMatch() throws Exception {
        startServer("src/test/resources/teams/outsider");
        logIn("9");
        page = open();
        clickNearestClickable(page, "战队赛事");
        assertTrue(idleUntilShown(page, "暂无比赛"));
        // Several views may read 参加(0), so the last one found is clicked.
        List<TextView> apply = withText(page.getWindow().getDecorView(), "参加(0)");
        apply.get(apply.size() - 1).performClick();
        assertTrue(idleUntilToasted("暂无赛事"));
        assertNull(sent("applyTeamSchedule"));
    }

    @Test
    public void teamCircle() {
        page = open();
        // circle_id arrives with the page load; the circle button is clicked only once it is set.
        idleUntil(() -> page.teamBean.getCircle_id() != null);
        page.findViewById(R.id.zdqz_tv).performClick();
        NewTyqQzDetailActivity circle = opened(page, NewTyqQzDetailActivity.class);
        assertTrue(idleUntilShown(circle, "猛虎足球队圈"));
        // The circle screen loads circle 5, the id the page took from its reply.
        assertEquals("5", sent("getCircleData").fields.get("circle_id"));
    }

    @Test
    public void shareTeam() {
        page = open();
        assertTrue(idleUntilShown(page, "12"));
        page.findViewById(R.id.share).performClick();
        clickInDialog("更多分享");
        assertTrue(idleUntilToasted("分享成功"));
        // The share is only checked through the BiliShare log entry, whose message must carry the
        // team id 21.
        assertTrue(ShadowLog.getLogsForTag("BiliShare").get(0).msg.contains("FromIndex&id=21"));
    }
}
