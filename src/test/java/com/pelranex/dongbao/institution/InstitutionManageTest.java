/*
 * Exercises each entry of an institution's admin menu: authorizing admins, member actions and
 * positions, the photo album, the introduction, teams and join requests, and referee and leader
 * registration. Every test reaches its screen through Steps with user 7 logged in, taps through
 * the screens and confirms dialogs. It then checks the request the app sent, by API name and
 * field; awaitSent returns that request's fields directly. All tests run with a 360 by 720 dp
 * screen configuration, and rows and grid cells are tapped by their child position.
 */
package com.pelranex.dongbao.institution;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.HdssSearchActivity;
import com.pelranex.dongbao.app.activity.InstitutionTeamManageActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgMemberManageActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoActivity;
import com.pelranex.dongbao.app.activity.SsjsglTwoAddActivity;
import com.pelranex.dongbao.app.activity.YdjgLeaderActivity;
import com.pelranex.dongbao.app.activity.YdjgMemberActivity;
import com.pelranex.dongbao.app.activity.YdjgMemberAuthorizeActivity;
import com.pelranex.dongbao.app.activity.YdjgRefereeActivity;
import com.pelranex.dongbao.app.activity.YdzdSettingTwoActivity;
import com.pelranex.dongbao.app.activity.YdzdTeamSettingFiveApplyActivity;
import com.pelranex.dongbao.imagescan.BitmapLoader;
import com.pelranex.dongbao.imagescan.ImagescanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** What an admin does under 管理 on an institution's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InstitutionManageTest {
    /**
     * One server dataset serves every test except registrationRefused, which starts its own.
     */
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/institution/shared").loggedIn("7");

    @Test
    public void authorize() {
        YdjgMemberAuthorizeActivity admins = Steps.openManage("人员授权", YdjgMemberAuthorizeActivity.class);
        assertTrue(idleUntilShown(admins, "秘书长"));
        ((LinearLayout) admins.findViewById(R.id.linear_authorize)).getChildAt(1).findViewById(R.id.sq).performClick();
        // Child 1 of the authorize list was tapped; confirming the dialog sends that row's
        // admin_id, 2.
        clickInDialog("确定");
        assertTrue(idleUntilToasted("授权成功！"));
        assertEquals("2", awaitSent("changeInstitutionAdmin").get("admin_id"));
    }

    /**
     * Opens 人员管理 and waits until the member list shows a known member; both member tests start
     * here.
     */
    private static YdjgMemberActivity openMembers() {
        YdjgMemberActivity members = Steps.openManage("人员管理", YdjgMemberActivity.class);
        assertTrue(idleUntilShown(members, "李娜"));
        return members;
    }

    /**
     * Waits until the recycler has laid out more children than position before taking that child.
     * Its rows are bound after loading, so an immediate getChildAt could return null.
     */
    private static View row(YdjgMemberActivity members, int list, int position) {
        RecyclerView rows = members.findViewById(list);
        assertTrue(idleUntil(() -> rows.getChildCount() > position));
        return rows.getChildAt(position);
    }

    @Test
    public void members() {
        YdjgMemberActivity members = openMembers();
        // The first row of the settings list belongs to member 3. Its three buttons send 3 as
        // admin_id, member_id and mid in turn, and the ban and delete buttons each go through a
        // confirm dialog first.
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.cy).performClick();
        assertEquals("3", awaitSent("addInstitutionAdmin").get("admin_id"));
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.ban).performClick();
        clickInDialog("确定");
        assertEquals("3", awaitSent("banInstitutionMember").get("member_id"));
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.delete).performClick();
        clickInDialog("确定");
        assertEquals("3", awaitSent("delInstitutionMember").get("mid"));
        // Row 1 of the member list belongs to member 2. Handing over the admin role sends
        // changeInstitutionAdmin, and the test requires that no delInstitutionAdmin goes out with
        // it.
        row(members, R.id.institution_member, 1).findViewById(R.id.sq).performClick();
        clickInDialog("确定");
        assertEquals("2", awaitSent("changeInstitutionAdmin").get("admin_id"));
        assertTrue(idleUntilToasted("移交成功"));
        assertNull(sent("delInstitutionAdmin"));

        // Tapping the row's number opens the position editor, whose keyword field holds the new
        // position saved through head_right.
        row(members, R.id.institution_member, 1).findViewById(R.id.number).performClick();
        HdssSearchActivity position = opened(members, HdssSearchActivity.class);
        type(position, R.id.keyword, "副会长");
        position.findViewById(R.id.head_right).performClick();
        assertTrue(idleUntilToasted("修改成功！"));
        assertEquals("副会长", awaitSent("updateInstitutionMemberPosition").get("position"));
    }

    @Test
    public void memberPositionLeftEmpty() {
        YdjgMemberActivity members = openMembers();
        row(members, R.id.institution_member, 1).findViewById(R.id.number).performClick();
        // Saving the position editor without typing must be refused before any request.
        opened(members, HdssSearchActivity.class).findViewById(R.id.head_right).performClick();
        assertTrue(idleUntilToasted("职位不能为空"));
        assertNull(sent("updateInstitutionMemberPosition"));
    }

    @Test
    public void photos() {
        SsjsglTwoActivity photos = Steps.openManage("机构图片", SsjsglTwoActivity.class);
        GridView grid = photos.findViewById(R.id.activity_ssjsgl_two_gridView);
        // The album shows two photos from the shared data. A long press on the first deletes it
        // after confirming, and its image_id is 81.
        assertTrue(idleUntil(() -> grid.getChildCount() == 2));
        // performClick cannot produce a long press, so the grid's long-click listener is called
        // directly with the first cell.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        assertEquals("81", awaitSent("delInstitutionAtlasImage").get("image_id"));

        photos.findViewById(R.id.ssjsgl_add).performClick();
        SsjsglTwoAddActivity add = opened(photos, SsjsglTwoAddActivity.class);
        add.findViewById(R.id.linear).performClick();
        add.findViewById(R.id.item_popupwindows_Photo).performClick();
        // The gallery screen is only checked as started; the chosen file is fed back as its result
        // below.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagescanActivity.class.getName(), gallery.getComponent().getClassName());
        String path = new File("stubs/server/data/upload/race1.png").getAbsolutePath();
        // The result holds the absolute file path in a string list under data, with action get and
        // request code 0; the add screen takes its photo from it.
        shadowOf(add).receiveResult(gallery, 0, new Intent("get").putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(path))));
        // The preview bitmap loads in the background, so the save waits until the loader has
        // cached it for that path.
        assertTrue(idleUntil(() -> BitmapLoader.getCachedBitmap(path) != null));
        add.findViewById(R.id.head_right).performClick();
        assertTrue(idleUntilToasted("发布成功"));
        assertEquals("7", awaitSent("addInstitutionAtlasImage").get("institution_id"));
        // image_url is the upload answer's path, not the local race1.png.
        assertEquals("upload/banner2.png", awaitSent("addInstitutionAtlasImage").get("image_url"));
    }

    /**
     * Opens 机构简介 and waits for the stored text, so the typing replaces loaded content instead of
     * racing it.
     */
    private static YdzdSettingTwoActivity openIntroduction() {
        YdzdSettingTwoActivity intro = Steps.openManage("机构简介", YdzdSettingTwoActivity.class);
        assertTrue(idleUntilShown(intro, "鹿城区的篮球爱好者之家。"));
        return intro;
    }

    @Test
    public void introduction() {
        YdzdSettingTwoActivity intro = openIntroduction();
        type(intro, R.id.ydzd_setting_two_notify, "鹿城区篮球运动协会，欢迎加入。");
        intro.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("修改成功"));
        // A successful save also closes the screen.
        assertTrue(intro.isFinishing());
        assertEquals("鹿城区篮球运动协会，欢迎加入。", awaitSent("updateInstitutionContent").get("content"));
    }

    @Test
    public void introductionLeftEmpty() {
        YdzdSettingTwoActivity intro = openIntroduction();
        // A lone space is treated as empty, so the save is refused without a request.
        type(intro, R.id.ydzd_setting_two_notify, " ");
        intro.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("简介内容不能为空"));
        assertNull(sent("updateInstitutionContent"));
    }

    @Test
    public void teams() {
        InstitutionTeamManageActivity teams = Steps.openManage("机构战队", InstitutionTeamManageActivity.class);
        RecyclerView rows = teams.findViewById(R.id.recycler);
        assertTrue(idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        clickInDialog("是");
        // The first team row has team_id 11; its delete is confirmed with the dialog's 是 button.
        assertEquals("11", awaitSent("delInstitutionTeam").get("team_id"));

        clickText(teams, "入队申请");
        YdzdTeamSettingFiveApplyActivity applies = opened(teams, YdzdTeamSettingFiveApplyActivity.class);
        assertTrue(idleUntilShown(applies, "鹿城飞鹰篮球队"));
        // Agreeing to the pending request sends its id 61 with status 1.
        applies.findViewById(R.id.apply_agree).performClick();
        clickInDialog("确定");
        assertEquals("61", awaitSent("auditInstitutionApplyTeam").get("id"));
        assertEquals("1", awaitSent("auditInstitutionApplyTeam").get("status"));
    }

    @Test
    public void registration() {
        NewTyjgActivity page = Steps.openInstitution();
        page.findViewById(R.id.tyjg_gl).performClick();
        // This path takes the dialog's bmgl button, not the jggl manage menu that Steps.openManage
        // uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.bmgl).performClick();
        NewTyjgMemberManageActivity manage = opened(page, NewTyjgMemberManageActivity.class);
        SwitchButton referee = manage.findViewById(R.id.referee_sb);
        // The switch starts checked from the loaded state; one click changes it and sends
        // openInstitutionReferee for institution 7.
        assertTrue(referee.isChecked());
        referee.performClick();
        assertEquals("7", awaitSent("openInstitutionReferee").get("institution_id"));
        assertTrue(idleUntilToasted("修改成功"));

        manage.findViewById(R.id.referee_manager).performClick();
        YdjgRefereeActivity referees = opened(manage, YdjgRefereeActivity.class);
        // The approved tab's count shows one referee before any approval.
        assertTrue(idleUntilShown(referees, "已通过(1)"));
        RecyclerView pending = referees.findViewById(R.id.pending_list);
        assertTrue(idleUntil(() -> pending.getChildCount() > 0));
        pending.getChildAt(0).findViewById(R.id.tv_passe).performClick();
        clickInDialog("确定");
        // Passing the first pending referee sends its application id 41.
        assertEquals("41", awaitSent("agreeInstitutionApplyReferee").get("id"));

        // The leader and team entries are only checked to open their screens.
        manage.findViewById(R.id.leader_manager).performClick();
        assertTrue(idleUntilShown(opened(manage, YdjgLeaderActivity.class), "王刚"));
        manage.findViewById(R.id.jgzd_manager).performClick();
        opened(manage, InstitutionTeamManageActivity.class);
    }

    /** The server keeps referee registration as it was: the switch goes back. */
    @Test
    public void registrationRefused() throws Exception {
        // This dataset refuses the referee change.
        startServer("src/test/resources/institution/open-refused");
        // Built directly with the extras the screen reads. open_referee 1 starts the switch
        // checked, so after the refusal it must be checked again.
        NewTyjgMemberManageActivity manage = Robolectric.buildActivity(NewTyjgMemberManageActivity.class,
                new Intent().putExtra("id", "7").putExtra("open_referee", "1").putExtra("open_leader", "1")).setup().get();
        SwitchButton referee = manage.findViewById(R.id.referee_sb);
        referee.performClick();
        assertTrue(idleUntilToasted("修改失败"));
        assertTrue(referee.isChecked());
    }
}
