/*
 * Covers SsggActivity, the notice screen of race 101 reached through RaceAdmin's 发布公告 entry. A
 * single title and content form both publishes new notices and edits existing ones. setUp opens
 * the screen and waits for the existing notices. submit types both fields and taps the header
 * button; it posts addRaceNotify unless a row's edit button was tapped first, in which case it
 * posts updateRaceNotify.
 */
package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.SsggActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A race admin publishes, edits and deletes the race's notices (管理 > 发布公告). */
@RunWith(RobolectricTestRunner.class)
public class RaceNoticeTest {
    private SsggActivity notices;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Before
    public void setUp() {
        notices = open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "发布公告"), SsggActivity.class);
        assertTrue(idleUntilShown(notices, "第一轮赛程已公布"));
    }

    private void submit(String title, String content) {
        type(notices, R.id.title, title);
        type(notices, R.id.content, content);
        notices.findViewById(R.id.head_right).performClick();
    }

    private View row(String title) {
        // Goes up two levels from the title's text view to its row, where the edit and delete
        // buttons live, so it depends on that layout depth.
        return (View) withText(notices.getWindow().getDecorView(), title).get(0).getParent().getParent();
    }

    @Test
    public void publishEditAndDelete() {
        submit("决赛改期", "决赛改到3月8日。");
        Map<String, String> added = awaitSent("addRaceNotify");
        assertEquals("决赛改期", added.get("title"));
        assertEquals("决赛改到3月8日。", added.get("content"));
        assertEquals("101", added.get("id"));
        assertTrue(idleUntilToasted("发布成功"));
        settle();

        // Editing loads the notice's content into the form.
        row("第一轮赛程已公布").findViewById(R.id.ggitem_edit).performClick();
        assertEquals("请各队按时到场检录。", text(notices, R.id.content));
        // The same submit now sends updateRaceNotify for notice 31 instead of adding.
        submit("第一轮赛程已公布", "请各队提前半小时到场。");
        Map<String, String> updated = awaitSent("updateRaceNotify");
        assertEquals("31", updated.get("nid"));
        assertEquals("请各队提前半小时到场。", updated.get("content"));
        assertTrue(idleUntilToasted("修改成功"));
        settle();

        // Deleting sends delRaceNotify at once, with no confirmation dialog.
        row("报名截止提醒").findViewById(R.id.ggitem_delete).performClick();
        assertEquals("32", awaitSent("delRaceNotify").get("nid"));
        assertTrue(idleUntilToasted("删除成功"));
        settle();

        // after an edit the form publishes again
        submit("开幕式", "开幕式在体育中心举行。");
        // Waits for a second addRaceNotify, so the request checked below is the new notice and not
        // the first one.
        idleUntil(() -> timesSent("addRaceNotify") == 2);
        assertEquals("开幕式", awaitSent("addRaceNotify").get("title"));
    }

    @Test
    public void titleAndContentAreNeeded() {
        // The title is checked before the content; each empty field gets its own toast, and
        // addRaceNotify is never posted.
        submit("", "内容");
        assertTrue(idleUntilToasted("公告标题不能为空"));
        submit("标题", "");
        assertTrue(idleUntilToasted("公告内容不能为空"));
        assertEquals(null, sent("addRaceNotify"));
    }
}
