/*
 * Tests of the join application on an institution's page, for member, team, referee and coach,
 * plus the page's circle and sharing. The rule serves the institution/shared data and logs in as
 * user 7 before each test. apply() opens the page through Steps.openInstitution, taps the join
 * button and picks one dialog choice by its text. It keeps the page in a field so the test can
 * find the activity that the choice opened.
 */
package com.pelranex.dongbao.institution;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgLeaderEditActivity;
import com.pelranex.dongbao.app.activity.NewTyjgRefereeEditActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.TeamChooseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** 申请加入 on an institution's page (member, team, referee, coach), its circle and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionApplyTest {
    /**
     * Set by apply or circleAndShare and read afterwards by opened(page, ...).
     */
    private NewTyjgActivity page;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/institution/shared").loggedIn("7");

    private void apply(String as) {
        page = Steps.openInstitution();
        page.findViewById(R.id.tyjg_sqjr).performClick();
        // The choice's label decides which kind of application follows.
        clickInDialog(as);
    }

    @Test
    public void member() {
        apply("申请成为会员");
        assertTrue(idleUntilToasted("已提交申请"));
        // The application is sent for institution 7.
        assertEquals("7", sent("applyInstitution").fields.get("institution_id"));
    }

    @Test
    public void team() {
        apply("申请团队入驻");
        TeamChooseActivity choose = opened(page, TeamChooseActivity.class);
        tapRowWhenShown((RecyclerView) choose.findViewById(R.id.mRecyclerView), 0);
        clickInDialog("是");
        // Confirming the team closes the chooser, and only then is the request checked.
        assertTrue(idleUntil(() -> choose.isFinishing()));
        Map<String, String> sent = sent("applyInstitutionTeam").fields;
        assertEquals("12", sent.get("team_id"));
        assertEquals("7", sent.get("institution_id"));
    }

    @Test
    public void referee() {
        apply("申请注册裁判");
        NewTyjgRefereeEditActivity form = opened(page, NewTyjgRefereeEditActivity.class);
        // Waits until the form shows the identity number from the served profile, which shows that
        // the profile has loaded.
        assertTrue(idleUntilShown(form, "330302199005011232"));
        type(form, R.id.referee_lv, "二级裁判");
        type(form, R.id.referee_code, "CP2024001");
        form.findViewById(R.id.referee_head_img).performClick();
        // Picks a photo for the image slot tapped just before; the server's upload answers give
        // the paths that are checked below.
        Steps.pickPhoto(form);
        form.findViewById(R.id.referee_img).performClick();
        Steps.pickPhoto(form);
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("已提交，等待审核"));
        Map<String, String> sent = sent("applyInstitutionReferee").fields;
        assertEquals("张三", sent.get("real_name"));
        assertEquals("二级裁判", sent.get("referee_level"));
        assertEquals("upload/banner2.png", sent.get("referee_pic"));
        assertEquals("upload/banner1.png", sent.get("card_pic_1"));
    }

    /** Without a verified identity the user types the ID number, which is checked. */
    @Test
    public void refereeWithAWrongIdNumber() throws Exception {
        // This data has no verified identity, so the form asks for the name and ID number itself.
        startServer("src/test/resources/institution/no-identity");
        NewTyjgRefereeEditActivity form = Robolectric.buildActivity(NewTyjgRefereeEditActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        type(form, R.id.realname, "陈立");
        type(form, R.id.referee_lv, "二级裁判");
        type(form, R.id.referee_code, "CP2024001");
        type(form, R.id.id_card_num, "110101199003071234");
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("请填写正确的身份证号"));
        // The number is refused before any photo is uploaded, so no upload request is recorded.
        assertNull(sent("uploadAddInstitutionPic"));
    }

    @Test
    public void coach() {
        apply("申请注册教练");
        NewTyjgLeaderEditActivity form = opened(page, NewTyjgLeaderEditActivity.class);
        assertTrue(idleUntilShown(form, "330302199005011232"));
        type(form, R.id.leader_lv, "中级教练");
        type(form, R.id.leader_code, "JL2024001");
        form.findViewById(R.id.leader_head_img).performClick();
        Steps.pickPhoto(form);
        form.findViewById(R.id.leader_img).performClick();
        Steps.pickPhoto(form);
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilToasted("已提交，等待审核"));
        assertEquals("中级教练", sent("applyInstitutionLeader").fields.get("leader_level"));
    }

    @Test
    public void circleAndShare() {
        page = Steps.openInstitution();
        page.findViewById(R.id.zdqz_tv).performClick();
        // The circle's detail screen shows its organiser line once loaded.
        assertTrue(idleUntilShown(opened(page, NewTyqQzDetailActivity.class), "主办单位：鹿城区篮球运动协会"));
        page.findViewById(R.id.share).performClick();
        // The copy-link choice ends the share and shows a success toast.
        clickInDialog("复制链接");
        assertTrue(idleUntilToasted("分享成功"));
    }
}
