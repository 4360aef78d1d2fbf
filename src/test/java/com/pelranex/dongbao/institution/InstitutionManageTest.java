package com.pelranex.dongbao.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.HdssSearchActivity;
import com.pelranex.dongbao.app.activity.InstitutionManageActivity;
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

import org.junit.After;
import org.junit.Before;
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

import server.ApiServerStandIn;

/** I9-I14: what an admin does under 管理 on an institution's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InstitutionManageTest {
    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/institution/shared");
        JobSupport.logIn("7");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    private static String sent(String name, String field) {
        assertTrue(name, JobSupport.idleUntil(() -> JobSupport.sent(name) != null));
        return JobSupport.sent(name).fields.get(field);
    }

    @Test
    public void authorize() {
        JobSupport.clickText(Steps.openManage(), "人员授权");
        YdjgMemberAuthorizeActivity admins = Steps.opened(YdjgMemberAuthorizeActivity.class);
        assertTrue(Steps.shows(admins, "秘书长"));
        ((LinearLayout) admins.findViewById(R.id.linear_authorize)).getChildAt(1).findViewById(R.id.sq).performClick();
        Steps.confirm("确定");
        assertTrue(Steps.toasted("授权成功！"));
        assertEquals("2", sent("changeInstitutionAdmin", "admin_id"));
    }

    private static YdjgMemberActivity openMembers() {
        JobSupport.clickText(Steps.openManage(), "人员管理");
        YdjgMemberActivity members = Steps.opened(YdjgMemberActivity.class);
        assertTrue(Steps.shows(members, "李娜"));
        return members;
    }

    private static View row(YdjgMemberActivity members, int list, int position) {
        RecyclerView rows = members.findViewById(list);
        assertTrue(JobSupport.idleUntil(() -> rows.getChildCount() > position));
        return rows.getChildAt(position);
    }

    @Test
    public void members() {
        YdjgMemberActivity members = openMembers();
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.cy).performClick();
        assertEquals("3", sent("addInstitutionAdmin", "admin_id"));
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.ban).performClick();
        Steps.confirm("确定");
        assertEquals("3", sent("banInstitutionMember", "member_id"));
        row(members, R.id.institution_member_setting, 0).findViewById(R.id.delete).performClick();
        Steps.confirm("确定");
        assertEquals("3", sent("delInstitutionMember", "mid"));
        row(members, R.id.institution_member, 1).findViewById(R.id.sq).performClick();
        Steps.confirm("确定");
        assertEquals("2", sent("changeInstitutionAdmin", "admin_id"));
        assertTrue(Steps.toasted("移交成功"));
        assertNull(JobSupport.sent("delInstitutionAdmin"));

        row(members, R.id.institution_member, 1).findViewById(R.id.number).performClick();
        HdssSearchActivity position = Steps.opened(HdssSearchActivity.class);
        ((EditText) position.findViewById(R.id.keyword)).setText("副会长");
        position.findViewById(R.id.head_right).performClick();
        assertTrue(Steps.toasted("修改成功！"));
        assertEquals("副会长", sent("updateInstitutionMemberPosition", "position"));
    }

    @Test
    public void memberPositionLeftEmpty() {
        row(openMembers(), R.id.institution_member, 1).findViewById(R.id.number).performClick();
        Steps.opened(HdssSearchActivity.class).findViewById(R.id.head_right).performClick();
        assertTrue(Steps.toasted("职位不能为空"));
        assertNull(JobSupport.sent("updateInstitutionMemberPosition"));
    }

    @Test
    public void photos() {
        JobSupport.clickText(Steps.openManage(), "机构图片");
        SsjsglTwoActivity photos = Steps.opened(SsjsglTwoActivity.class);
        GridView grid = photos.findViewById(R.id.activity_ssjsgl_two_gridView);
        assertTrue(JobSupport.idleUntil(() -> grid.getChildCount() == 2));
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        Steps.confirm("确定");
        assertTrue(Steps.toasted("删除成功"));
        assertEquals("81", sent("delInstitutionAtlasImage", "image_id"));

        photos.findViewById(R.id.ssjsgl_add).performClick();
        SsjsglTwoAddActivity add = Steps.opened(SsjsglTwoAddActivity.class);
        add.findViewById(R.id.linear).performClick();
        add.findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagescanActivity.class.getName(), gallery.getComponent().getClassName());
        String path = new File("stubs/server/data/upload/race1.png").getAbsolutePath();
        shadowOf(add).receiveResult(gallery, 0, new Intent("get").putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(path))));
        assertTrue(JobSupport.idleUntil(() -> BitmapLoader.getCachedBitmap(path) != null));
        add.findViewById(R.id.head_right).performClick();
        assertTrue(Steps.toasted("发布成功"));
        assertEquals("7", sent("addInstitutionAtlasImage", "institution_id"));
        assertEquals("upload/banner2.png", sent("addInstitutionAtlasImage", "image_url"));
    }

    private static YdzdSettingTwoActivity openIntroduction() {
        JobSupport.clickText(Steps.openManage(), "机构简介");
        YdzdSettingTwoActivity intro = Steps.opened(YdzdSettingTwoActivity.class);
        assertTrue(Steps.shows(intro, "鹿城区的篮球爱好者之家。"));
        return intro;
    }

    @Test
    public void introduction() {
        YdzdSettingTwoActivity intro = openIntroduction();
        ((EditText) intro.findViewById(R.id.ydzd_setting_two_notify)).setText("鹿城区篮球运动协会，欢迎加入。");
        intro.findViewById(R.id.right_txt).performClick();
        assertTrue(Steps.toasted("修改成功"));
        assertTrue(intro.isFinishing());
        assertEquals("鹿城区篮球运动协会，欢迎加入。", sent("updateInstitutionContent", "content"));
    }

    @Test
    public void introductionLeftEmpty() {
        YdzdSettingTwoActivity intro = openIntroduction();
        ((EditText) intro.findViewById(R.id.ydzd_setting_two_notify)).setText(" ");
        intro.findViewById(R.id.right_txt).performClick();
        assertTrue(Steps.toasted("简介内容不能为空"));
        assertNull(JobSupport.sent("updateInstitutionContent"));
    }

    @Test
    public void teams() {
        JobSupport.clickText(Steps.openManage(), "机构战队");
        InstitutionTeamManageActivity teams = Steps.opened(InstitutionTeamManageActivity.class);
        RecyclerView rows = teams.findViewById(R.id.recycler);
        assertTrue(JobSupport.idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        Steps.confirm("是");
        assertEquals("11", sent("delInstitutionTeam", "team_id"));

        JobSupport.clickText(teams, "入队申请");
        YdzdTeamSettingFiveApplyActivity applies = Steps.opened(YdzdTeamSettingFiveApplyActivity.class);
        assertTrue(Steps.shows(applies, "鹿城飞鹰篮球队"));
        applies.findViewById(R.id.apply_agree).performClick();
        Steps.confirm("确定");
        assertEquals("61", sent("auditInstitutionApplyTeam", "id"));
        assertEquals("1", sent("auditInstitutionApplyTeam", "status"));
    }

    @Test
    public void registration() {
        NewTyjgActivity page = Steps.openInstitution();
        page.findViewById(R.id.tyjg_gl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bmgl).performClick();
        NewTyjgMemberManageActivity manage = Steps.opened(NewTyjgMemberManageActivity.class);
        SwitchButton referee = manage.findViewById(R.id.referee_sb);
        assertTrue(referee.isChecked());
        referee.performClick();
        assertEquals("7", sent("openInstitutionReferee", "institution_id"));
        assertTrue(Steps.toasted("修改成功"));

        manage.findViewById(R.id.referee_manager).performClick();
        YdjgRefereeActivity referees = Steps.opened(YdjgRefereeActivity.class);
        assertTrue(Steps.shows(referees, "已通过(1)"));
        RecyclerView pending = referees.findViewById(R.id.pending_list);
        assertTrue(JobSupport.idleUntil(() -> pending.getChildCount() > 0));
        pending.getChildAt(0).findViewById(R.id.tv_passe).performClick();
        Steps.confirm("确定");
        assertEquals("41", sent("agreeInstitutionApplyReferee", "id"));

        manage.findViewById(R.id.leader_manager).performClick();
        assertTrue(Steps.shows(Steps.opened(YdjgLeaderActivity.class), "王刚"));
        manage.findViewById(R.id.jgzd_manager).performClick();
        Steps.opened(InstitutionTeamManageActivity.class);
    }

    /** The server keeps referee registration as it was: the switch goes back. */
    @Test
    public void registrationRefused() throws Exception {
        JobSupport.startServer("src/test/resources/institution/open-refused");
        NewTyjgMemberManageActivity manage = Robolectric.buildActivity(NewTyjgMemberManageActivity.class,
                new Intent().putExtra("id", "7").putExtra("open_referee", "1").putExtra("open_leader", "1")).setup().get();
        SwitchButton referee = manage.findViewById(R.id.referee_sb);
        referee.performClick();
        assertTrue(Steps.toasted("修改失败"));
        assertTrue(referee.isChecked());
    }
}
