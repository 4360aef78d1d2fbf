/*
 * Exercises RaceManageActivity for race 101, reached through RaceAdmin's 赛事管理 entry, and the
 * screens its rows open. setUp opens the menu before each test, and entry taps a row and builds
 * the screen it started. Where a screen would lead on to a further form, the test stops at the
 * started intent and checks its target and extras instead of building it. Server actions are
 * checked through the fields that awaitSent returns for a request path, always awaited after the
 * tap that sends them.
 */
package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The race management menu (管理 > 赛事管理) and the tools it opens. */
@RunWith(RobolectricTestRunner.class)
public class RaceManageTest {
    /**
     * The menu screen, rebuilt by setUp for each test.
     */
    private RaceManageActivity menu;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Before
    public void setUp() {
        // Every test starts at the menu of race 101, opened as an ordinary race.
        menu = open(RaceAdmin.manage(RaceAdmin.raceInfo("0"), "赛事管理"), RaceManageActivity.class);
    }

    /** Taps the menu entry; the screen it opens, built. */
    private <T extends Activity> T entry(String text, Class<T> cls) {
        // Used only for rows whose target the test builds; rows checked by their intent use
        // clickText and nextStarted directly.
        clickText(menu, text);
        return opened(menu, cls);
    }

    @Test
    public void menuEntries() {
        clickText(menu, "赛事信息");
        Intent edit = nextStarted(menu);
        assertEquals(RaceInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The default of true means a missing is_add extra would also fail, so the edit screen
        // must be started explicitly with is_add false.
        assertFalse(edit.getBooleanExtra("is_add", true));

        clickText(menu, "参赛队伍");
        Intent teams = nextStarted(menu);
        // The teams screen gets the race id as the plain extra id.
        assertEquals("101", teams.getStringExtra("id"));
        SsdwglActivity applications = open(teams, SsdwglActivity.class);
        // 瓯海猛虎's row shows neither the pass nor the refuse button, while 鹿城雄鹰's pass button is
        // used below.
        assertFalse(findNear(applications, "瓯海猛虎", R.id.tongguo).isShown() || findNear(applications, "瓯海猛虎", R.id.jujue).isShown());
        findNear(applications, "鹿城雄鹰", R.id.tongguo).performClick();
        clickInDialog("确定");
        // Passing here sends the same agreeRaceApplyTeam request as 报名管理 does, for application 51.
        assertEquals("51", awaitSent("agreeRaceApplyTeam").get("apply_id"));

        ScglItemActivity schedule = entry("赛程列表", ScglItemActivity.class);
        assertTrue(idleUntilShown(schedule, "第1轮 鹿城雄鹰 vs 瓯海猛虎"));
        // The schedule list loads by rid, not race_id.
        assertEquals("101", awaitSent("getRaceInteractScheduleList").get("rid"));
        View check = schedule.findViewById(R.id.check);
        // normal mode at open: the check box that marks selection mode is gone, not merely unseen
        assertTrue(check.getVisibility() == View.GONE && schedule.findViewById(R.id.right).isShown());
        // scgl_delete switches the list into selection mode, showing the check box and the delete
        // button.
        schedule.findViewById(R.id.scgl_delete).performClick();
        assertTrue(check.isShown() && schedule.findViewById(R.id.delete).isShown());
        // 返回 leaves selection mode and does not close the screen.
        clickText(schedule, "返回");
        assertFalse(check.isShown() || schedule.isFinishing());
        // scgl_add starts AddSCActivity with is_add true and the race id, checked by intent only.
        schedule.findViewById(R.id.scgl_add).performClick();
        Intent add = nextStarted(schedule);
        assertEquals(AddSCActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("is_add", false));
        assertEquals("101", add.getStringExtra("id"));
    }

    @Test
    public void referees() {
        SscpglActivity referees = entry("裁判管理", SscpglActivity.class);
        assertTrue(idleUntilShown(referees, "周裁判"));
        // In the normal list neither the submit button nor the rows' check boxes are shown.
        assertFalse(referees.findViewById(R.id.sscpgl_submit).isShown() || findNear(referees, "周裁判", R.id.sscpgl_check).isShown());

        referees.findViewById(R.id.sscpgl_add).performClick();
        SscpglAddActivity choose = opened(referees, SscpglAddActivity.class);
        ((CheckBox) findNear(choose, "吴裁判", R.id.sscpgl_check)).setChecked(true);
        choose.findViewById(R.id.sscpgl_submit).performClick();
        clickInDialog("确定");
        // mid_str is a list of the checked ids, each followed by a comma, so one pick gives 46 and
        // a trailing comma.
        assertEquals("46,", awaitSent("addRaceReferee").get("mid_str"));
        assertEquals("101", awaitSent("addRaceReferee").get("race_id"));
        settle();

        // In delete mode, submitting with nothing checked stops with the 未选择裁判 toast.
        referees.findViewById(R.id.sscpgl_delete).performClick();
        referees.findViewById(R.id.sscpgl_submit).performClick();
        assertTrue(idleUntilToasted("未选择裁判"));
        CheckBox check = (CheckBox) findNear(referees, "周裁判", R.id.sscpgl_check);
        assertTrue(check.isShown());
        check.setChecked(true);
        referees.findViewById(R.id.sscpgl_submit).performClick();
        clickInDialog("确定");
        // Removal uses the same comma-terminated list, here 45 for 周裁判.
        assertEquals("45,", awaitSent("delRaceReferee").get("mid_str"));
    }

    @Test
    public void introductionAlbumAndVideos() {
        SsjsglActivity intro = entry("赛事介绍", SsjsglActivity.class);
        clickText(intro, "赛事介绍");
        SsjsglOneActivity text = opened(intro, SsjsglOneActivity.class);
        EditText content = text.findViewById(R.id.content);
        // The text arrives after the screen opens, so the test waits for a phrase from it to
        // appear.
        assertTrue(idleUntil(() -> content.getText().toString().contains("16支球队")));
        content.setText("");
        text.findViewById(R.id.head_right).performClick();
        // An empty introduction is refused with the 简介未填 toast.
        assertTrue(idleUntilToasted("简介未填"));
        content.setText("共16支球队参加。");
        text.findViewById(R.id.head_right).performClick();
        // The content and the race id go out as content and rid.
        assertEquals("共16支球队参加。", awaitSent("updateRaceContent").get("content"));
        assertEquals("101", awaitSent("updateRaceContent").get("rid"));
        assertTrue(idleUntilToasted("修改成功"));

        clickText(intro, "赛事图集");
        SsjsglTwoActivity album = opened(intro, SsjsglTwoActivity.class);
        GridView grid = album.findViewById(R.id.activity_ssjsgl_two_gridView);
        // The album holds two images; waiting on the adapter count ensures the long click hits a
        // loaded grid.
        assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        assertEquals("101", awaitSent("getRaceAtlasList").get("rid"));
        // The long click is made by calling the grid's listener directly for position 0 with no
        // row view; after confirmation the image at that position, 201, is deleted.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        clickInDialog("确定");
        assertEquals("201", awaitSent("delRaceAtlasImage").get("image_id"));
        // ssjsgl_add starts SsjsglTwoAddActivity for the race, checked by intent only.
        album.findViewById(R.id.ssjsgl_add).performClick();
        Intent addPhotos = nextStarted(album);
        assertEquals(SsjsglTwoAddActivity.class.getName(), addPhotos.getComponent().getClassName());
        assertEquals("101", addPhotos.getStringExtra("id"));

        clickText(intro, "赛事视频");
        // 赛事视频 opens the same SsjsglTwoActivity class as the album, here holding one video and
        // deleting through delRaceVideo.
        SsjsglTwoActivity videos = opened(intro, SsjsglTwoActivity.class);
        GridView videoGrid = videos.findViewById(R.id.activity_ssjsgl_two_gridView);
        assertTrue(idleUntil(() -> videoGrid.getAdapter() != null && videoGrid.getAdapter().getCount() == 1));
        videoGrid.getOnItemLongClickListener().onItemLongClick(videoGrid, null, 0, 0);
        clickInDialog("确定");
        assertEquals("211", awaitSent("delRaceVideo").get("video_id"));
        videos.findViewById(R.id.ssjsgl_add).performClick();
        Intent addVideo = nextStarted(videos);
        // Adding a video goes to HdssAddSpActivity rather than to the photo screen.
        assertEquals(HdssAddSpActivity.class.getName(), addVideo.getComponent().getClassName());
        assertEquals("101", addVideo.getStringExtra("id"));
    }

    @Test
    public void awards() {
        SsglbjActivity awards = entry("奖项设置", SsglbjActivity.class);
        // The ranking first loads with type 0.
        assertEquals("0", awaitSent("getRaceRankList").get("type"));
        // The jj control on 鹿城雄鹰's row opens a dialog whose EditText takes the reward amount.
        findNear(awards, "鹿城雄鹰", R.id.jj).performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("6000");
        clickInDialog("确定");
        assertEquals("6000", awaitSent("updateRankRewards").get("rewards"));
        // change_id 301 is the rank row of 鹿城雄鹰, the row whose control was tapped.
        assertEquals("301", awaitSent("updateRankRewards").get("change_id"));
        assertTrue(idleUntilToasted("操作成功"));
        // A successful update reloads the ranking, shown by a second getRaceRankList.
        assertTrue(idleUntil(() -> timesSent("getRaceRankList") == 2));
        settle();

        // img_shang on 瓯海猛虎's row asks for confirmation and then sends that row, 302, with type 1.
        findNear(awards, "瓯海猛虎", R.id.img_shang).performClick();
        clickInDialog("确定");
        assertEquals("302", awaitSent("riseRaceRankLevel").get("change_id"));
        assertEquals("1", awaitSent("riseRaceRankLevel").get("type"));
        settle();

        // The header button submits the awards for race 101 after confirmation; no
        // updateRankRefund is sent along the way.
        awards.findViewById(R.id.head_right).performClick();
        clickInDialog("确定");
        assertEquals("101", awaitSent("doRaceAwards").get("race_id"));
        assertTrue(idleUntilToasted("提交成功"));
        assertNull(sent("updateRankRefund"));
    }
}
