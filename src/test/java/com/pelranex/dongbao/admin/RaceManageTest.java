package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.AddSCActivity;
import com.pelranex.dongbao.app.activity.HdssAddSpActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceManageActivity;
import com.pelranex.dongbao.app.activity.ScglItemActivity;
import com.pelranex.dongbao.app.activity.SscpglActivity;
import com.pelranex.dongbao.app.activity.SscpglAddActivity;
import com.pelranex.dongbao.app.activity.SsdwglActivity;
import com.pelranex.dongbao.app.activity.SsglbjActivity;
import com.pelranex.dongbao.app.activity.SsjsglActivity;
import com.pelranex.dongbao.app.activity.SsjsglOneActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServerStandIn;

/** RA6 and RA9: the race management menu (管理 > 赛事管理) and the tools it opens. */
@RunWith(RobolectricTestRunner.class)
public class RaceManageTest {
    private RaceManageActivity menu;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
        menu = RaceAdmin.open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "赛事管理"), RaceManageActivity.class);
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** Taps the menu entry; the screen it opens, built. */
    private <T extends Activity> T entry(String text, Class<T> cls) {
        JobSupport.clickText(menu, text);
        return RaceAdmin.open(RaceAdmin.next(menu), cls);
    }

    /** The view up from the one showing text that carries the id. */
    private static View rowOf(Activity activity, String text, int id) {
        assertTrue(RaceAdmin.shows(activity, text));
        View v = JobSupport.withText(activity.getWindow().getDecorView(), text).get(0);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    @Test
    public void menuEntries() {
        JobSupport.clickText(menu, "赛事信息");
        Intent edit = RaceAdmin.next(menu);
        assertEquals(RaceInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.getBooleanExtra("is_add", true));

        JobSupport.clickText(menu, "参赛队伍");
        Intent teams = RaceAdmin.next(menu);
        assertEquals("101", teams.getStringExtra("id"));
        SsdwglActivity applications = RaceAdmin.open(teams, SsdwglActivity.class);
        rowOf(applications, "鹿城雄鹰", R.id.tongguo).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("51", RaceAdmin.sent("agreeRaceApplyTeam").get("apply_id"));

        ScglItemActivity schedule = entry("赛程列表", ScglItemActivity.class);
        assertTrue(RaceAdmin.shows(schedule, "第1轮 鹿城雄鹰 vs 瓯海猛虎"));
        assertEquals("101", RaceAdmin.sent("getRaceInteractScheduleList").get("rid"));
        schedule.findViewById(R.id.scgl_add).performClick();
        Intent add = RaceAdmin.next(schedule);
        assertEquals(AddSCActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("is_add", false));
        assertEquals("101", add.getStringExtra("id"));
    }

    @Test
    public void referees() {
        SscpglActivity referees = entry("裁判管理", SscpglActivity.class);
        assertTrue(RaceAdmin.shows(referees, "周裁判"));

        referees.findViewById(R.id.sscpgl_add).performClick();
        SscpglAddActivity choose = RaceAdmin.open(RaceAdmin.next(referees), SscpglAddActivity.class);
        ((CheckBox) rowOf(choose, "吴裁判", R.id.sscpgl_check)).setChecked(true);
        choose.findViewById(R.id.sscpgl_submit).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("46,", RaceAdmin.sent("addRaceReferee").get("mid_str"));
        assertEquals("101", RaceAdmin.sent("addRaceReferee").get("race_id"));
        RaceAdmin.settle();

        referees.findViewById(R.id.sscpgl_delete).performClick();
        referees.findViewById(R.id.sscpgl_submit).performClick();
        assertTrue(RaceAdmin.toasted("未选择裁判"));
        CheckBox check = (CheckBox) rowOf(referees, "周裁判", R.id.sscpgl_check);
        assertTrue(check.isShown());
        check.setChecked(true);
        referees.findViewById(R.id.sscpgl_submit).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("45,", RaceAdmin.sent("delRaceReferee").get("mid_str"));
    }

    @Test
    public void introductionAlbumAndVideos() {
        SsjsglActivity intro = entry("赛事介绍", SsjsglActivity.class);
        JobSupport.clickText(intro, "赛事介绍");
        SsjsglOneActivity text = RaceAdmin.open(RaceAdmin.next(intro), SsjsglOneActivity.class);
        EditText content = text.findViewById(R.id.content);
        assertTrue(JobSupport.idleUntil(() -> content.getText().toString().contains("16支球队")));
        content.setText("");
        text.findViewById(R.id.head_right).performClick();
        assertTrue(RaceAdmin.toasted("简介未填"));
        content.setText("共16支球队参加。");
        text.findViewById(R.id.head_right).performClick();
        assertEquals("共16支球队参加。", RaceAdmin.sent("updateRaceContent").get("content"));
        assertEquals("101", RaceAdmin.sent("updateRaceContent").get("rid"));
        assertTrue(RaceAdmin.toasted("修改成功"));

        JobSupport.clickText(intro, "赛事图集");
        SsjsglTwoActivity album = RaceAdmin.open(RaceAdmin.next(intro), SsjsglTwoActivity.class);
        GridView grid = album.findViewById(R.id.activity_ssjsgl_two_gridView);
        assertTrue(JobSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        assertEquals("101", RaceAdmin.sent("getRaceAtlasList").get("rid"));
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        RaceAdmin.inDialog("确定");
        assertEquals("201", RaceAdmin.sent("delRaceAtlasImage").get("image_id"));
        album.findViewById(R.id.ssjsgl_add).performClick();
        Intent addPhotos = RaceAdmin.next(album);
        assertEquals(SsjsglTwoAddActivity.class.getName(), addPhotos.getComponent().getClassName());
        assertEquals("101", addPhotos.getStringExtra("id"));

        JobSupport.clickText(intro, "赛事视频");
        SsjsglTwoActivity videos = RaceAdmin.open(RaceAdmin.next(intro), SsjsglTwoActivity.class);
        GridView videoGrid = videos.findViewById(R.id.activity_ssjsgl_two_gridView);
        assertTrue(JobSupport.idleUntil(() -> videoGrid.getAdapter() != null && videoGrid.getAdapter().getCount() == 1));
        videoGrid.getOnItemLongClickListener().onItemLongClick(videoGrid, null, 0, 0);
        RaceAdmin.inDialog("确定");
        assertEquals("211", RaceAdmin.sent("delRaceVideo").get("video_id"));
        videos.findViewById(R.id.ssjsgl_add).performClick();
        Intent addVideo = RaceAdmin.next(videos);
        assertEquals(HdssAddSpActivity.class.getName(), addVideo.getComponent().getClassName());
        assertEquals("101", addVideo.getStringExtra("id"));
    }

    @Test
    public void awards() {
        SsglbjActivity awards = entry("奖项设置", SsglbjActivity.class);
        assertEquals("0", RaceAdmin.sent("getRaceRankList").get("type"));
        rowOf(awards, "鹿城雄鹰", R.id.jj).performClick();
        JobSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        RaceAdmin.input(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("6000");
        RaceAdmin.inDialog("确定");
        assertEquals("6000", RaceAdmin.sent("updateRankRewards").get("rewards"));
        assertEquals("301", RaceAdmin.sent("updateRankRewards").get("change_id"));
        assertTrue(RaceAdmin.toasted("操作成功"));
        assertTrue(JobSupport.idleUntil(() -> ApiServerStandIn.requests().stream().filter(r -> r.path.equals("/api/getRaceRankList")).count() == 2));
        RaceAdmin.settle();

        rowOf(awards, "瓯海猛虎", R.id.img_shang).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("302", RaceAdmin.sent("riseRaceRankLevel").get("change_id"));
        assertEquals("1", RaceAdmin.sent("riseRaceRankLevel").get("type"));
        RaceAdmin.settle();

        awards.findViewById(R.id.head_right).performClick();
        RaceAdmin.inDialog("确定");
        assertEquals("101", RaceAdmin.sent("doRaceAwards").get("race_id"));
        assertTrue(RaceAdmin.toasted("提交成功"));
        assertNull(JobSupport.sent("updateRankRefund"));
    }
}
