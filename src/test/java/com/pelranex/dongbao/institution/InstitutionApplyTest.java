package com.pelranex.dongbao.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgLeaderEditActivity;
import com.pelranex.dongbao.app.activity.NewTyjgRefereeEditActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.TeamChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.ApiServerStandIn;

/** I4-I7, I15: 申请加入 on an institution's page (member, team, referee, coach), its circle and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionApplyTest {
    private NewTyjgActivity page;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/institution/shared");
        JobSupport.logIn("7");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    private void apply(String as) {
        page = Steps.openInstitution();
        page.findViewById(R.id.tyjg_sqjr).performClick();
        Steps.choose(as);
    }

    @Test
    public void member() {
        apply("申请成为会员");
        assertTrue(Steps.toasted("已提交申请"));
        assertEquals("7", JobSupport.sent("applyInstitution").fields.get("institution_id"));
    }

    @Test
    public void team() {
        apply("申请团队入驻");
        TeamChooseActivity choose = Steps.opened(TeamChooseActivity.class);
        Steps.tap((RecyclerView) choose.findViewById(R.id.mRecyclerView), 0);
        Steps.confirm("是");
        assertTrue(JobSupport.idleUntil(() -> choose.isFinishing()));
        Map<String, String> sent = JobSupport.sent("applyInstitutionTeam").fields;
        assertEquals("12", sent.get("team_id"));
        assertEquals("7", sent.get("institution_id"));
    }

    @Test
    public void referee() {
        apply("申请注册裁判");
        NewTyjgRefereeEditActivity form = Steps.opened(NewTyjgRefereeEditActivity.class);
        assertTrue(Steps.shows(form, "110101199003071233"));
        ((EditText) form.findViewById(R.id.referee_lv)).setText("二级裁判");
        ((EditText) form.findViewById(R.id.referee_code)).setText("CP2024001");
        form.findViewById(R.id.referee_head_img).performClick();
        Steps.pickPhoto();
        form.findViewById(R.id.referee_img).performClick();
        Steps.pickPhoto();
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(Steps.toasted("已提交，等待审核"));
        Map<String, String> sent = JobSupport.sent("applyInstitutionReferee").fields;
        assertEquals("陈立", sent.get("real_name"));
        assertEquals("二级裁判", sent.get("referee_level"));
        assertEquals("upload/banner2.png", sent.get("referee_pic"));
        assertEquals("upload/banner1.png", sent.get("card_pic_1"));
    }

    /** Without a verified identity the user types the ID number, which is checked. */
    @Test
    public void refereeWithAWrongIdNumber() throws Exception {
        JobSupport.startServer("src/test/resources/institution/no-identity");
        NewTyjgRefereeEditActivity form = Robolectric.buildActivity(NewTyjgRefereeEditActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        ((EditText) form.findViewById(R.id.realname)).setText("陈立");
        ((EditText) form.findViewById(R.id.referee_lv)).setText("二级裁判");
        ((EditText) form.findViewById(R.id.referee_code)).setText("CP2024001");
        ((EditText) form.findViewById(R.id.id_card_num)).setText("110101199003071234");
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(Steps.toasted("请填写正确的身份证号"));
        assertNull(JobSupport.sent("uploadAddInstitutionPic"));
    }

    @Test
    public void coach() {
        apply("申请注册教练");
        NewTyjgLeaderEditActivity form = Steps.opened(NewTyjgLeaderEditActivity.class);
        assertTrue(Steps.shows(form, "110101199003071233"));
        ((EditText) form.findViewById(R.id.leader_lv)).setText("中级教练");
        ((EditText) form.findViewById(R.id.leader_code)).setText("JL2024001");
        form.findViewById(R.id.leader_head_img).performClick();
        Steps.pickPhoto();
        form.findViewById(R.id.leader_img).performClick();
        Steps.pickPhoto();
        form.findViewById(R.id.right_txt).performClick();
        assertTrue(Steps.toasted("已提交，等待审核"));
        assertEquals("中级教练", JobSupport.sent("applyInstitutionLeader").fields.get("leader_level"));
    }

    @Test
    public void circleAndShare() {
        page = Steps.openInstitution();
        page.findViewById(R.id.zdqz_tv).performClick();
        assertTrue(Steps.shows(Steps.opened(NewTyqQzDetailActivity.class), "主办单位：鹿城区篮球运动协会"));
        page.findViewById(R.id.share).performClick();
        JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接").get(0).performClick();
        assertTrue(Steps.toasted("分享成功"));
    }
}
