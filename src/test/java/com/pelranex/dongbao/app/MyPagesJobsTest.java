/*
 * Robolectric tests of the signed-in user's own pages and of another user's profile, run against
 * server data built from the profile resources. myTab logs in user 7, opens 我的 and waits for the
 * header. The tests then click through the header, the sub-tabs, the edit screen and the message
 * list, checking both what is shown and what was posted through sent. rowOf and subTabList find
 * list rows by walking up from a view that shows a given text. confirm comes from AccountJobsTest,
 * so alerts are answered the same way in both classes.
 */
package com.pelranex.dongbao.app;

import static com.pelranex.dongbao.JobSupport.*;
import static com.pelranex.dongbao.app.AccountJobsTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.app.activity.UserInfoEditActivity;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.common.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.ApiServerStandIn;

/** My pages: 我的 and its sub-tabs, my messages, another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesJobsTest {

    /**
     * Unlike AccountJobsTest, the server here is built over src/test/resources/profile; the names,
     * figures and ids asserted below come from that data.
     */
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/profile");

    /** The launcher logged in as user 7, on 我的 with its header loaded. */
    private static NewMainActivity myTab() {
        logIn("7");
        NewMainActivity main = launchMain();
        clickTab(main, "我的");
        // Waiting for 动宝用户 makes every caller start only after the header request has answered.
        assertTrue(idleUntilShown(main, "动宝用户"));
        return main;
    }

    /** The row of the list that shows the text. */
    private static View rowOf(ViewGroup list, String text) {
        // Takes the first view showing the text and climbs parents until the next one up is the
        // list itself. The click then lands on the row the list's listener sees, not on an inner
        // text view; the text must lie inside the list.
        View row = withText(list, text).get(0);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The list of the 我的 sub-tab, once it shows the row text. */
    private static RecyclerView subTabList(NewMainActivity main, String title, String rowText) {
        clickText(main, title);
        assertTrue(idleUntilShown(main, rowText));
        // The text is searched in the whole window, so it should appear only in the sub-tab's
        // list. Climbing stops at the first RecyclerView ancestor.
        View row = withText(main.getWindow().getDecorView(), rowText).get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return (RecyclerView) row.getParent();
    }

    /** 我的 shows my header: name, place, level, follows and fans, unread messages, certification. */
    @Test
    public void myProfileHeader() {
        NewMainActivity main = myTab();
        for (String text : new String[]{"浙江温州", "lv2", "30/100", "5", "3", "2", "(被拒绝)"}) {
            // The text is passed as the failure message, so a missing value is reported by name.
            assertTrue(text, shows(main, text));
        }
    }

    /** 我的 > 数据 shows my body data and the sport's figures, under its name from sysConfig's sports. */
    @Test
    public void mySportData() {
        NewMainActivity main = myTab();
        clickText(main, "数据");
        // 178 is waited for first because the sub-tab's data arrives after the click; the other
        // figures then share the same answer.
        assertTrue(idleUntilShown(main, "178"));
        for (String text : new String[]{"70", "28", "82", "120万", "足球"}) {
            assertTrue(text, shows(main, text));
        }
    }

    /** The title bar's back arrow closes its screen, here 编辑资料. */
    @Test
    public void titleBarBackArrow() {
        NewMainActivity main = myTab();
        main.findViewById(R.id.civ_avatar).performClick();
        UserInfoEditActivity edit = opened(main, UserInfoEditActivity.class);
        // The back arrow has no id, so it is found as the ImageButton inside the activity's
        // Toolbar.
        find(find(edit.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        assertTrue(edit.isFinishing());
    }

    /** The avatar opens 编辑资料: a new avatar and nickname are saved and 我的 reloads. */
    @Test
    public void editMyProfileAndAvatar() {
        NewMainActivity main = myTab();
        main.findViewById(R.id.civ_avatar).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        // Code 18 ties the edit screen's RESULT_OK to the reload of 我的 checked at the end.
        assertEquals(18, request.requestCode);
        UserInfoEditActivity edit = opened(main, UserInfoEditActivity.class);
        // 鹿城区 appears once the user's data has filled the form, so editing starts from loaded
        // values.
        assertTrue(idleUntilShown(edit, "鹿城区"));
        edit.findViewById(R.id.edit_avator).performClick();
        clickInDialog("从相册选择");
        // The file picked is avatar.png, but the avator saved below is upload/banner2.png, the
        // path the upload's answer gives. That shows the answer, not the local file name, was
        // used.
        pickFromGallery(edit, "stubs/server/data/upload/avatar.png");
        assertTrue(idleUntil(() -> sent("uploadHeadImg") != null));
        // the upload's answer closes 正在上传 and gives the avatar's link
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        type(edit, R.id.edit_nickname, "新昵称");
        edit.findViewById(R.id.edit_save).performClick();
        confirm("保存成功");
        assertEquals("新昵称", sent("updateUserData").fields.get("nickname"));
        assertEquals("upload/banner2.png", sent("updateUserData").fields.get("avator"));
        // realname is never edited here; it is posted as loaded, so the save sends the whole form.
        assertEquals("王小明", sent("updateUserData").fields.get("realname"));
        assertTrue(edit.isFinishing());
        // As in applyForRealNameVerification, only a member-data fetch logged after this count
        // shows that the reload came from the result.
        int before = ApiServerStandIn.requests().size();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> ApiServerStandIn.requests().indexOf(sent("getMemberDataIndexById")) >= before));
    }

    @Test
    public void profileEditChecksTheNickname() {
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertTrue(idleUntilShown(edit, "鹿城区"));
        // A lone space is refused like an empty nickname, with an alert rather than a toast, and
        // nothing is posted.
        type(edit, R.id.edit_nickname, " ");
        edit.findViewById(R.id.edit_save).performClick();
        dialogWith("昵称未填");
        assertNull(sent("updateUserData"));
    }

    /** The header's mail icon lists my messages; a system message opens its page, a race one the race. */
    @Test
    public void mySystemMessages() {
        NewMainActivity main = myTab();
        main.findViewById(R.id.iv_mail).performClick();
        MyContestActivity messages = opened(main, MyContestActivity.class);
        assertTrue(idleUntilShown(messages, "赛事通知"));
        // The message list request must carry a p field; only its presence is checked.
        assertTrue(sent("getMyPushList").fields.containsKey("p"));
        ListView list = messages.findViewById(android.R.id.list);
        // A system message opens its link in UrlWebActivity, while a race message opens
        // RaceInfoActivity with the race id as a plain string extra, unlike myRaces, which passes
        // a bean.
        rowOf(list, "系统通知").performClick();
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(UrlWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("ARG_URL").endsWith("/news/31.html"));
        rowOf(list, "赛事通知").performClick();
        Intent race = shadowOf(messages).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        assertEquals("101", race.getStringExtra("id"));
    }

    /** Another user's profile, as ActivityNavigator.startUserData opens it: header, data, teams. */
    @Test
    public void anotherUsersProfile() {
        NewMainActivity main = launchMain();
        // No login is needed: startUserData takes only the user id and a context, and the id is
        // posted as fid.
        ActivityNavigator.startUserData("12", main);
        UserDataActivity user = opened(main, UserDataActivity.class);
        assertTrue(idleUntilShown(user, "鹿城前锋"));
        assertEquals("12", sent("getUserDataIndexById").fields.get("fid"));
        assertTrue(shows(user, "182"));
        // Tapping rl_team makes the team list visible; its first child opens that team, passed as
        // an MTeamBean.
        user.findViewById(R.id.rl_team).performClick();
        ViewGroup teams = user.findViewById(R.id.ll_team_list);
        assertEquals(View.VISIBLE, teams.getVisibility());
        teams.getChildAt(0).performClick();
        Intent team = shadowOf(user).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("11", ((MTeamBean) team.getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }

    /** 我的 > 赛事 lists my races; a tap opens the race. */
    @Test
    public void myRaces() {
        NewMainActivity main = myTab();
        // tapRow taps the first row once 温州业余足球联赛 is shown; the race reaches RaceInfoActivity as
        // an MRaceBean with id 101.
        tapRow(subTabList(main, "赛事", "温州业余足球联赛"), 0);
        assertTrue(sent("getMyRaceList").fields.containsKey("p"));
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        assertEquals("101", ((MRaceBean) race.getSerializableExtra("ARG_RACE_BEAN")).getId());
    }

    /** 我的 > 战队 lists my teams; a tap opens the team. */
    @Test
    public void myTeams() {
        NewMainActivity main = myTab();
        // Same path as myRaces, but the team is passed as an MTeamBean with id 11.
        tapRow(subTabList(main, "战队", "鹿城猛龙篮球队"), 0);
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("11", ((MTeamBean) team.getSerializableExtra("ARG_TEAM_BEAN")).getId());
    }

    /** 我的 and its 战队 tab tell the user when the server fails them. */
    @Test
    public void myPagesReportAFailedRequest() throws IOException {
        // The server is restarted over acct8's data before launch, so both the 我的 header request
        // and the later team list answer with the expired-login error.
        startServer("src/test/resources/acct8");
        logIn("7");
        NewMainActivity main = launchMain();
        clickTab(main, "我的");
        // The first alert is dismissed so the 战队 tab can be reached and raise its own.
        dialogWith("登录已过期，请重新登录").dismiss();
        clickText(main, "战队");
        assertTrue(idleUntil(() -> sent("getMyTeamList") != null));
        dialogWith("登录已过期，请重新登录");
        // The failed header request never filled the name, so 动宝用户 stays absent.
        assertFalse(shows(main, "动宝用户"));
    }
}
