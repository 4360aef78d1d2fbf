/*
 * Exercises one match's referee console as user 7. setUp opens the match from the live list and
 * waits until team1_get reads 60, which shows the match state has arrived. It then stops the
 * console's polling, so later answers cannot overwrite what a test checks. Each test taps a
 * console control and clicks through any confirm dialog. It then waits for the toast or text the
 * action produces and checks the fields of the request that was sent.
 */
package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.CancelActivity;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.TyqCpCzActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSevenAddActivity;
import com.luck.picture.lib.d.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The referee's console of a match (is_referee 1) opened from 首页 > 直播互动. */
@RunWith(RobolectricTestRunner.class)
public class RefereeTest {
    /**
     * This is opened again in setUp for every test, and its polling is always stopped before a
     * test body runs.
     */
    private SshdCpActivity console;

    @Rule
    public final StandIn standIn = standIn().loggedIn("7").afterEachTest(LiveSupport::cleanUp);

    @Before
    public void setUp() {
        console = LiveSupport.openMatch(LiveSupport.liveList(), "龙湾之星", SshdCpActivity.class);
        // the match's state answered: the control share shows; its polls, whose answers would undo
        // what a test's action shows, stop, and one still on its way lands
        assertTrue(idleUntil(() -> "60".equals(text(console, R.id.team1_get))));
        console.setStop();
        settle();
    }

    /**
     * Reads the main button's label, which names the phase the referee can move to next: 中场休息
     * before the break and 下半场开始 after it.
     */
    private String button() {
        return text(console, R.id.btn);
    }

    @Test
    public void controlsTheMatch() {
        assertEquals("中场休息", button());
        // The tap opens a confirm dialog, and the label is only compared after 确定 is clicked and
        // the answer has been idled through.
        console.findViewById(R.id.frame_btn).performClick();
        clickInDialog("确定");
        assertTrue(idleUntil(() -> "下半场开始".equals(button())));
        assertEquals("602", awaitSent("restMatch").get("id"));

        console.findViewById(R.id.zdkq_n).performClick();
        // This action gives no toast or text to wait on, so the wait is for the controlMatch
        // request itself; the tid it carries is team 13.
        assertTrue(idleUntil(() -> sent("controlMatch") != null));
        assertEquals("13", sent("controlMatch").fields.get("tid"));
    }

    @Test
    public void recordsAGoal() {
        // team1_jq opens the event screen for the first team, and the checks require the goal
        // action there but none of the card or foul actions.
        console.findViewById(R.id.team1_jq).performClick();
        TyqCpCzActivity event = opened(console, TyqCpCzActivity.class);
        assertTrue(shows(event, "林前锋"));
        assertFalse(shows(event, "黄牌") || shows(event, "红牌") || shows(event, "犯规"));
        clickText(event, "进球");
        assertTrue(idleUntilToasted("操作成功"));
        // mid 21 is the player the event screen lists and score 1 is the single goal; the event
        // screen must already be finishing once the toast has shown.
        assertEquals("21", sent("goalScore").fields.get("mid"));
        assertEquals("1", sent("goalScore").fields.get("score"));
        assertTrue(event.isFinishing());
    }

    @Test
    public void postsMessages() {
        // An empty fbzb field is refused at once with a toast, so toasted is read without idling,
        // unlike the sent message below.
        console.findViewById(R.id.fsong).performClick();
        assertTrue(toasted("您未填消息"));

        type(console, R.id.fbzb, "下半场即将开始");
        console.findViewById(R.id.fsong).performClick();
        assertTrue(idleUntilToasted("发布成功"));
        assertEquals("下半场即将开始", sent("setMessageMatch").fields.get("content"));

        // pz_cp opens a popup, and its Photo item starts the picture selector. The picked file is
        // sent with uploadMessageMatchPic, then setMessageMatch follows with message_type 1 and
        // the uploaded path as content.
        console.findViewById(R.id.pz_cp).performClick();
        console.findViewById(R.id.item_popupwindows_Photo).performClick();
        pickFromGallery(opened(console, PictureSelectorActivity.class), "stubs/server/data/upload/race1.png");
        assertTrue(idleUntil(() -> "1".equals(sent("setMessageMatch").fields.get("message_type"))));
        assertTrue(sent("uploadMessageMatchPic").fields.get("photo").endsWith("bytes>"));
        assertEquals("upload/race1.png", sent("setMessageMatch").fields.get("content"));
    }

    @Test
    public void postsAMessageWhileTheMatchRefreshes() {
        // refresh() runs right before posting, so the message goes out while the match reloads,
        // and its toast and request must still come through.
        console.refresh();
        type(console, R.id.fbzb, "比赛暂停");
        console.findViewById(R.id.fsong).performClick();
        assertTrue(idleUntilToasted("发布成功"));
        assertEquals("比赛暂停", sent("setMessageMatch").fields.get("content"));
    }

    @Test
    public void revokesAnEvent() {
        // head_right_cancel opens the list of recorded events. Deleting the shown goal and
        // confirming sends delScheduleRecord with record_id 901 and record_type 4.
        console.findViewById(R.id.head_right_cancel).performClick();
        CancelActivity cancel = opened(console, CancelActivity.class);
        assertTrue(idleUntilShown(cancel, "林前锋 进球"));
        cancel.findViewById(R.id.delete).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("撤销成功"));
        assertEquals("901", sent("delScheduleRecord").fields.get("record_id"));
        assertEquals("4", sent("delScheduleRecord").fields.get("record_type"));
    }

    @Test
    public void reviewsALineupChangeAndSetsALineup() {
        // The second radio tab lists lineup-change applications, and agreeing to the shown one
        // confirms apply_id 71.
        console.findViewById(R.id.sshd_cp_radio2).performClick();
        assertTrue(idleUntilShown(console, "15号"));
        clickText(console, "同意");
        clickInDialog("确定");
        assertTrue(idleUntilToasted("操作成功"));
        assertEquals("71", sent("agreeApplyCastChange").fields.get("apply_id"));

        console.findViewById(R.id.linare_zd).performClick();
        YdzdSettingSevenAddActivity lineup = opened(console, YdzdSettingSevenAddActivity.class);
        // The wait needs both the member request and a 9 drawn on screen, so the lineup is filled
        // before it is read or saved.
        assertTrue(idleUntil(() -> sent("getTeamScheduleMemberList") != null && shows(lineup, "9")));
        assertTrue(shows(lineup, "林前锋"));
        clickText(lineup, "保存");
        assertTrue(idleUntilToasted("布局成功！"));
        // The saved lineup is one comma pair closed by a semicolon, starting with player id 21,
        // and it goes out for team 13.
        assertEquals("21,4;", sent("addTeamCast").fields.get("string"));
        assertEquals("13", sent("addTeamCast").fields.get("team_id"));
    }
}
