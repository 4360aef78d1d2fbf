package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.idleUntil;
import static com.pelranex.dongbao.JobSupport.sent;
import static com.pelranex.dongbao.live.LiveSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.CancelActivity;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.TyqCpCzActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSevenAddActivity;
import com.luck.picture.lib.d.PictureSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ApiServerStandIn;

/** Jobs D8-D12: the referee's console of a match (is_referee 1) opened from 首页 > 直播互动. */
@RunWith(RobolectricTestRunner.class)
public class RefereeTest {
    private SshdCpActivity console;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServer();
        JobSupport.logIn("7");
        console = LiveSupport.openMatch(LiveSupport.liveList(), "龙湾之星", SshdCpActivity.class);
        assertTrue(idleUntil(() -> sent("getScheduleUpMemberAll") != null && sent("getScheduleStartTime") != null));
    }

    @After
    public void tearDown() {
        LiveSupport.cleanUp();
        ApiServerStandIn.stop();
    }

    private String button() {
        return ((TextView) console.findViewById(R.id.btn)).getText().toString();
    }

    @Test
    public void d8ControlsTheMatch() {
        assertEquals("中场休息", button());
        console.findViewById(R.id.frame_btn).performClick();
        LiveSupport.confirm("确定");
        assertTrue(idleUntil(() -> "下半场开始".equals(button())));
        assertEquals("602", sent("restMatch").fields.get("id"));

        console.findViewById(R.id.zdkq_n).performClick();
        assertTrue(idleUntil(() -> sent("controlMatch") != null));
        assertEquals("13", sent("controlMatch").fields.get("tid"));
    }

    @Test
    public void d9RecordsAGoal() {
        console.findViewById(R.id.team1_jq).performClick();
        TyqCpCzActivity event = LiveSupport.opened(console, TyqCpCzActivity.class);
        assertTrue(shows(event, "林前锋"));
        JobSupport.clickText(event, "进球");
        assertTrue(idleUntil(() -> LiveSupport.toasted("操作成功")));
        assertEquals("21", sent("goalScore").fields.get("mid"));
        assertEquals("1", sent("goalScore").fields.get("score"));
        assertTrue(event.isFinishing());
    }

    @Test
    public void d10PostsMessages() {
        console.findViewById(R.id.fsong).performClick();
        assertTrue(LiveSupport.toasted("您未填消息"));

        ((EditText) console.findViewById(R.id.fbzb)).setText("下半场即将开始");
        console.findViewById(R.id.fsong).performClick();
        assertTrue(idleUntil(() -> LiveSupport.toasted("发布成功")));
        assertEquals("下半场即将开始", sent("setMessageMatch").fields.get("content"));

        console.findViewById(R.id.pz_cp).performClick();
        console.findViewById(R.id.item_popupwindows_Photo).performClick();
        PictureSelectorActivity gallery = LiveSupport.opened(console, PictureSelectorActivity.class);
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/data/upload/race1.png"))));
        assertTrue(idleUntil(() -> "1".equals(sent("setMessageMatch").fields.get("message_type"))));
        assertTrue(sent("uploadMessageMatchPic").fields.get("photo").endsWith("bytes>"));
        assertEquals("upload/race1.png", sent("setMessageMatch").fields.get("content"));
    }

    @Test
    public void d11RevokesAnEvent() {
        console.findViewById(R.id.head_right_cancel).performClick();
        CancelActivity cancel = LiveSupport.opened(console, CancelActivity.class);
        assertTrue(idleUntil(() -> shows(cancel, "林前锋 进球")));
        cancel.findViewById(R.id.delete).performClick();
        LiveSupport.confirm("确定");
        assertTrue(idleUntil(() -> LiveSupport.toasted("撤销成功")));
        assertEquals("901", sent("delScheduleRecord").fields.get("record_id"));
        assertEquals("4", sent("delScheduleRecord").fields.get("record_type"));
    }

    @Test
    public void d12ReviewsALineupChangeAndSetsALineup() {
        console.findViewById(R.id.sshd_cp_radio2).performClick();
        assertTrue(idleUntil(() -> shows(console, "15号")));
        JobSupport.clickText(console, "同意");
        LiveSupport.confirm("确定");
        assertTrue(idleUntil(() -> LiveSupport.toasted("操作成功")));
        assertEquals("71", sent("agreeApplyCastChange").fields.get("apply_id"));

        console.findViewById(R.id.linare_zd).performClick();
        YdzdSettingSevenAddActivity lineup = LiveSupport.opened(console, YdzdSettingSevenAddActivity.class);
        assertTrue(idleUntil(() -> sent("getTeamScheduleMemberList") != null && shows(lineup, "9")));
        JobSupport.clickText(lineup, "保存");
        assertTrue(idleUntil(() -> LiveSupport.toasted("布局成功！")));
        assertEquals("21,4;", sent("addTeamCast").fields.get("string"));
        assertEquals("13", sent("addTeamCast").fields.get("team_id"));
    }
}
