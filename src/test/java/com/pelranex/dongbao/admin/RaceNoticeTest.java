package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.SsggActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.ApiServerStandIn;

/** RA1: a race admin publishes, edits and deletes the race's notices (管理 > 发布公告). */
@RunWith(RobolectricTestRunner.class)
public class RaceNoticeTest {
    private SsggActivity notices;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
        notices = RaceAdmin.open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "发布公告"), SsggActivity.class);
        assertTrue(RaceAdmin.shows(notices, "第一轮赛程已公布"));
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    private void submit(String title, String content) {
        ((EditText) notices.findViewById(R.id.title)).setText(title);
        ((EditText) notices.findViewById(R.id.content)).setText(content);
        notices.findViewById(R.id.head_right).performClick();
    }

    private View row(String title) {
        return (View) JobSupport.withText(notices.getWindow().getDecorView(), title).get(0).getParent().getParent();
    }

    @Test
    public void publishEditAndDelete() {
        submit("决赛改期", "决赛改到3月8日。");
        Map<String, String> added = RaceAdmin.sent("addRaceNotify");
        assertEquals("决赛改期", added.get("title"));
        assertEquals("决赛改到3月8日。", added.get("content"));
        assertEquals("101", added.get("id"));
        assertTrue(RaceAdmin.toasted("发布成功"));
        RaceAdmin.settle();

        row("第一轮赛程已公布").findViewById(R.id.ggitem_edit).performClick();
        assertEquals("请各队按时到场检录。", ((EditText) notices.findViewById(R.id.content)).getText().toString());
        submit("第一轮赛程已公布", "请各队提前半小时到场。");
        Map<String, String> updated = RaceAdmin.sent("updateRaceNotify");
        assertEquals("31", updated.get("nid"));
        assertEquals("请各队提前半小时到场。", updated.get("content"));
        assertTrue(RaceAdmin.toasted("修改成功"));
        RaceAdmin.settle();

        row("报名截止提醒").findViewById(R.id.ggitem_delete).performClick();
        assertEquals("32", RaceAdmin.sent("delRaceNotify").get("nid"));
        assertTrue(RaceAdmin.toasted("删除成功"));
        RaceAdmin.settle();

        // after an edit the form publishes again
        submit("开幕式", "开幕式在体育中心举行。");
        JobSupport.idleUntil(() -> ApiServerStandIn.requests().stream().filter(r -> r.path.equals("/api/addRaceNotify")).count() == 2);
        assertEquals("开幕式", RaceAdmin.sent("addRaceNotify").get("title"));
    }

    @Test
    public void titleAndContentAreNeeded() {
        submit("", "内容");
        assertTrue(RaceAdmin.toasted("公告标题不能为空"));
        submit("标题", "");
        assertTrue(RaceAdmin.toasted("公告内容不能为空"));
        assertEquals(null, JobSupport.sent("addRaceNotify"));
    }
}
