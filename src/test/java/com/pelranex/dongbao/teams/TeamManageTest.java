/*
 * Tests the team-management screens reached from 管理 on the page of team 21, with every test logged
 * in as user 7. manage builds TeamManageActivity with the extras the team page sends, and each
 * test opens one sub-screen from it: notice, basic info, activities, members, lineup, schedule or
 * photos. On each it fills fields, confirms dialogs and checks the toast and the recorded request
 * fields. members and addMatch are shared setup for groups of tests. Gallery serves a one-picture
 * MediaStore, so the photo upload can run without device storage.
 */
package com.pelranex.dongbao.teams;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewTeamInfoEditActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoAddActivity;
import com.pelranex.dongbao.app.activity.TeamInfoActivity;
import com.pelranex.dongbao.app.activity.TeamManageActivity;
import com.pelranex.dongbao.app.activity.TeamMemberManageActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingFiveAddNumberActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingFiveAuthorizeActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingFourActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingTwoActivity;
import com.pelranex.dongbao.app.activity.YZCActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSevenActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSevenAddActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingSixActivity;
import com.pelranex.dongbao.app.activity.YdzdTeamSettingFiveApplyActivity;
import com.pelranex.dongbao.bean.MTeamBean;
import com.pelranex.dongbao.imagescan.BitmapLoader;
import com.pelranex.dongbao.imagescan.ImagescanActivity;
import com.pelranex.dongbao.imagescan.ShowImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 管理 on the team page of a team the user runs. */
@RunWith(RobolectricTestRunner.class)
public class TeamManageTest {
    /**
     * All tests here start logged in as user 7, so the manage screens accept their actions.
     */
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/teams/shared").loggedIn("7");

    /** TeamManageActivity with the intent that 管理 on TeamInfoActivity sends (see editNotice). */
    static TeamManageActivity manage() {
        // Passes the team id, the bean from TeamInfoTest.TEAM, and the current notice under the
        // key notity. YdzdSettingTwoActivity shows that notice as its starting text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamManageActivity.class).putExtra("id", "21")
                .putExtra("ARG_TEAM_BEAN", new Gson().fromJson(TeamInfoTest.TEAM, MTeamBean.class))
                .putExtra("notity", "周六下午训练");
        return Robolectric.buildActivity(TeamManageActivity.class, intent).setup().get();
    }

    @Test
    public void editNotice() {
        TeamInfoActivity page = TeamInfoTest.open();
        assertTrue(idleUntilShown(page, "战队公告：周六下午训练"));
        // The setting button becomes visible only after the page load, so the test waits for it
        // before clicking.
        assertTrue(idleUntil(() -> page.findViewById(R.id.setting).getVisibility() == View.VISIBLE));
        page.findViewById(R.id.setting).performClick();
        TeamManageActivity manage = opened(page, TeamManageActivity.class);
        clickText(manage, "战队公告");
        YdzdSettingTwoActivity notice = opened(manage, YdzdSettingTwoActivity.class);
        assertEquals("周六下午训练", text(notice, R.id.ydzd_setting_two_notify));
        type(notice, R.id.ydzd_setting_two_notify, "周日上午九点训练");
        notice.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("公告已发布"));
        // The request must carry both the new text and the team id.
        assertEquals("周日上午九点训练", sent("updateTeamAdminNotify").fields.get("notify"));
        assertEquals("21", sent("updateTeamAdminNotify").fields.get("id"));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void emptyNotice() {
        clickText(manage(), "战队公告");
        YdzdSettingTwoActivity notice = opened(manage(), YdzdSettingTwoActivity.class);
        // Text of spaces only counts as empty, so no request goes out.
        type(notice, R.id.ydzd_setting_two_notify, "  ");
        notice.findViewById(R.id.right_txt).performClick();
        assertEquals("公告内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sent("updateTeamAdminNotify"));
    }

    @Test
    public void editTeamInfo() {
        TeamManageActivity manage = manage();
        clickText(manage, "基本信息");
        NewTeamInfoEditActivity form = opened(manage, NewTeamInfoEditActivity.class);
        assertTrue(idleUntil(() -> "猛虎".equals(text(form, R.id.ydzd_setting_sname))));
        type(form, R.id.ydzd_setting_sname, "猛虎FC");
        clickText(form, "提交");
        assertTrue(idleUntilToasted("修改成功"));
        assertEquals("猛虎FC", sent("updateTeamAdmin").fields.get("shortname"));
        assertEquals("21", sent("updateTeamAdmin").fields.get("id"));
        assertEquals("upload/avatar.png", sent("updateTeamAdmin").fields.get("image"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void addTeamActivity() {
        TeamManageActivity manage = manage();
        clickText(manage, "添加活动");
        YdzdSettingFourActivity form = opened(manage, YdzdSettingFourActivity.class);
        type(form, R.id.ydzd_add_name, "周末友谊赛");
        type(form, R.id.ydzd_add_address, "市体育中心");
        type(form, R.id.ydzd_add_content, "穿红色队服");
        form.findViewById(R.id.ydzd_add_time).performClick();
        // Accepts the date dialog with its preset value, which fills the time field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> ((TextView) form.findViewById(R.id.ydzd_add_time)).length() > 0));
        clickText(form, "保存");
        assertTrue(idleUntilToasted("活动已添加"));
        assertEquals("周末友谊赛", sent("addTeamEvents").fields.get("name"));
        // start_time must be sent as digits only, not as the text shown in the field.
        assertTrue(sent("addTeamEvents").fields.get("start_time").matches("\\d+"));
        assertEquals("21", sent("addTeamEvents").fields.get("tid"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void teamActivityNeedsItsTime() {
        clickText(manage(), "添加活动");
        YdzdSettingFourActivity form = opened(manage(), YdzdSettingFourActivity.class);
        type(form, R.id.ydzd_add_name, "周末友谊赛");
        clickText(form, "保存");
        assertEquals("活动时间不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sent("addTeamEvents"));
    }

    /** The member screen as 队员管理 opens it. */
    static TeamMemberManageActivity members() {
        TeamManageActivity manage = manage();
        clickText(manage, "队员管理");
        TeamMemberManageActivity members = opened(manage, TeamMemberManageActivity.class);
        assertTrue(idleUntilShown(members, "李前锋"));
        return members;
    }

    @Test
    public void removeMemberAndSetNumber() {
        TeamMemberManageActivity members = members();
        // The member list is requested with format 1.
        assertEquals("1", sent("getTeamUserList").fields.get("format"));
        members.findViewById(R.id.delete).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        // The delete button acts on the first member row, whose admin_id is 8.
        assertEquals("8", sent("delTeamUser").fields.get("admin_id"));

        // Tapping the member's number 9 opens the number picker for that member.
        clickText(members, "9");
        YdzdSettingFiveAddNumberActivity numbers = opened(members, YdzdSettingFiveAddNumberActivity.class);
        assertTrue(idleUntilShown(numbers, "11"));
        tap(numbers, "11");
        clickInDialog("确定");
        assertTrue(idleUntilToasted("号码已更新"));
        // The new number and member 8 go out together in one request.
        assertEquals("11", sent("updateTeamUserNumberForAndroid").fields.get("number"));
        assertEquals("8", sent("updateTeamUserNumberForAndroid").fields.get("member_id"));
    }

    @Test
    public void removeLastMember() throws Exception {
        TeamMemberManageActivity members = members();
        // Swaps to the emptied replies before deleting, so the list reload returns no members.
        startServerOver("src/test/resources/teams/emptied");
        members.findViewById(R.id.delete).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        assertTrue(idleUntil(() -> !shows(members, "李前锋")));
    }

    @Test
    public void adminsAndApplications() {
        TeamMemberManageActivity members = members();
        members.findViewById(R.id.linear_two).performClick();
        YdzdSettingFiveAuthorizeActivity admins = opened(members, YdzdSettingFiveAuthorizeActivity.class);
        // 1/4 is the admin count shown once the screen has loaded.
        assertTrue(idleUntilShown(admins, "1/4"));
        // findNear finds the sq button in 李前锋's row.
        findNear(admins, "李前锋", R.id.sq).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("授权成功！"));
        assertEquals("8", sent("addTeamAdmin").fields.get("admin_id"));

        clickNearestClickable(members, "入队申请");
        YdzdTeamSettingFiveApplyActivity applies = opened(members, YdzdTeamSettingFiveApplyActivity.class);
        assertTrue(idleUntilShown(applies, "王新人"));
        applies.findViewById(R.id.apply_agree).performClick();
        clickInDialog("确定");
        // awaitSent waits until the audit request is recorded; agreeing must send apply 91 with
        // status 1.
        assertEquals("91", awaitSent("auditTeamUserApply").get("apply_id"));
        assertEquals("1", sent("auditTeamUserApply").fields.get("status"));
    }

    @Test
    public void temporaryMembers() {
        TeamMemberManageActivity members = members();
        clickNearestClickable(members, "预注册队员");
        YZCActivity temporary = opened(members, YZCActivity.class);
        assertTrue(idleUntilShown(temporary, "临时队员甲"));
        tap(temporary, "临时队员甲");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntilToasted("操作成功"));
        assertEquals("31", sent("temporaryToTeam").fields.get("id"));
        assertEquals("21", sent("temporaryToTeam").fields.get("team_id"));
    }

    @Test
    public void lineup() {
        TeamManageActivity manage = manage();
        clickText(manage, "阵容设置");
        YdzdSettingSevenActivity matches = opened(manage, YdzdSettingSevenActivity.class);
        assertTrue(idleUntilShown(matches, "瓯海联队"));
        clickNearestClickable(matches, "瓯海联队");
        YdzdSettingSevenAddActivity lineup = opened(matches, YdzdSettingSevenAddActivity.class);
        assertTrue(idleUntilShown(lineup, "9"));
        assertTrue(shows(lineup, "李前锋"));
        // The lineup request carries schedule 501 and team_id 12, not the managed team's 21.
        assertEquals("501", sent("getTeamScheduleMemberList").fields.get("schedule_id"));
        assertEquals("12", sent("getTeamScheduleMemberList").fields.get("team_id"));
    }

    /** 赛程管理's add dialog, filled with the opponent and address given, and a date when dated. */
    static YdzdSettingSixActivity addMatch(String opponent, String address, boolean dated) {
        TeamManageActivity manage = manage();
        clickText(manage, "赛程管理");
        YdzdSettingSixActivity schedule = opened(manage, YdzdSettingSixActivity.class);
        assertTrue(idleUntilShown(schedule, "瓯海联队"));
        schedule.findViewById(R.id.six_add).performClick();
        // The add form is a dialog, so its fields are found through the dialog and filled
        // directly.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.game_opponent)).setText(opponent);
        ((EditText) form.findViewById(R.id.game_address)).setText(address);
        if (dated) {
            // The date is set only when dated is true, which lets scheduleMatchNeedsItsDate leave
            // the time field empty.
            form.findViewById(R.id.game_time).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(() -> ((TextView) form.findViewById(R.id.game_time)).length() > 0);
        }
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles once after the positive button, so the toast or request is recorded before the
        // caller checks it.
        idleUntil(() -> true);
        return schedule;
    }

    @Test
    public void scheduleMatch() {
        addMatch("龙湾联队", "龙湾体育场", true);
        assertTrue(idleUntilToasted("添加成功"));
        assertEquals("龙湾联队", sent("addTeamGames").fields.get("team2_name"));
        assertEquals("21", sent("addTeamGames").fields.get("team_id"));
    }

    @Test
    public void scheduleMatchNeedsItsDate() {
        addMatch("龙湾联队", "龙湾体育场", false);
        // Without a date, the dialog toasts this message and sends no addTeamGames.
        assertEquals("对手、时间、地点不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sent("addTeamGames"));
    }

    /** The device's photo gallery, as MediaStore answers: one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * An absolute path, so it matches the key BitmapLoader caches under in teamPhotos.
         */
        static final String PICTURE = new File("stubs/server/data/upload/avatar.png").getAbsolutePath();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            pictures.addRow(new Object[]{PICTURE});
            return pictures;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void teamPhotos() {
        // Registers Gallery under the MediaStore authority and marks external storage as mounted,
        // so the image scan finds the one picture.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TeamManageActivity manage = manage();
        clickText(manage, "图片管理");
        SsjsglTwoActivity photos = opened(manage, SsjsglTwoActivity.class);
        GridView grid = photos.findViewById(R.id.activity_ssjsgl_two_gridView);
        // The stub lists two photos. The long press below hits the second, position 1, whose
        // image_id is 82.
        assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1); // a long press on the second
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        assertEquals("82", sent("delTeamAtlasFile").fields.get("image_id"));

        photos.findViewById(R.id.ssjsgl_add).performClick();
        // The three answer calls nest: each inner screen returns its result before the outer
        // lambda goes on. The chosen picture therefore reaches SsjsglTwoAddActivity before its 提交.
        TeamEditTest.answer(photos, SsjsglTwoAddActivity.class, add -> {
            add.findViewById(R.id.linear).performClick();
            clickText(add, "从相册选择");
            TeamEditTest.answer(add, ImagescanActivity.class, folders -> {
                GridView groups = folders.findViewById(R.id.main_grid);
                assertTrue(idleUntil(() -> groups.getAdapter() != null));
                groups.performItemClick(null, 0, 0);
                TeamEditTest.answer(folders, ShowImageActivity.class, pictures -> {
                    GridView shown = pictures.findViewById(R.id.child_grid);
                    // Waits until the cell exists and its bitmap is cached under PICTURE, so the
                    // checkbox click selects a loaded picture.
                    assertTrue(idleUntil(() -> shown.getChildCount() > 0 && BitmapLoader.getCachedBitmap(Gallery.PICTURE) != null));
                    shown.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
                    pictures.findViewById(R.id.right_txt).performClick();
                });
            });
            clickText(add, "提交");
            assertTrue(idleUntilToasted("发布成功"));
        });
        // The photo field is only checked for its bytes> ending. The uploaded path then comes back
        // as image_url.
        assertTrue(sent("uploadAddBbs").fields.get("photo").endsWith("bytes>"));
        assertEquals("upload/avatar.png", sent("addTeamAtlasFile").fields.get("image_url"));
        assertEquals("21", sent("addTeamAtlasFile").fields.get("tid"));
        // Three fetches of the photo list in all, which the first load plus one reload after the
        // delete and one after the add would give.
        assertTrue(idleUntil(() -> timesSent("getTeamAtlasDirList") == 3));
    }

    @Test
    public void teamPhotosNeedAPicture() {
        // Built directly with no picture chosen, so 提交 must toast and send no upload.
        SsjsglTwoAddActivity add = Robolectric.buildActivity(SsjsglTwoAddActivity.class, new Intent()
                .putExtra("title", "图片管理").putExtra("id", "21").putExtra("is_ydzd", true)).setup().get();
        clickText(add, "提交");
        assertEquals("您未选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(sent("uploadAddBbs"));
    }
}
