package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.ChooseSmallCaseActivity;
import com.pelranex.dongbao.app.activity.HdssAddCaseActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryTypeListActivity;
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.ApiServerStandIn;

/** RA7: the admin of a particular race adds a race under one of its categories (类别 > 添加赛事). */
@RunWith(RobolectricTestRunner.class)
public class ParticularRaceAddTest {
    private HdssAddCaseActivity form;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
        // the particular race as the race list opens it (ActivityNavigator.startRaceParticularInfo)
        MRaceBean race = new MRaceBean();
        race.setId("103");
        race.setCate_id("1");
        race.setEntry_type("1");
        race.set_particular("1");
        race.set_admin(1);
        RaceParticularInfoActivity page = RaceAdmin.open(new Intent(RuntimeEnvironment.getApplication(),
                RaceParticularInfoActivity.class).putExtra("ARG_RACE_BEAN", race), RaceParticularInfoActivity.class);
        assertTrue(RaceAdmin.shows(page, "男子组"));
        JobSupport.clickText(page, "添加赛事");
        Intent typesIntent = RaceAdmin.next(page);
        assertTrue(typesIntent.getBooleanExtra("is_add", false));
        RaceParticularEntryTypeListActivity types = RaceAdmin.open(typesIntent, RaceParticularEntryTypeListActivity.class);
        assertTrue(RaceAdmin.shows(types, "甲组"));
        assertEquals("1", RaceAdmin.sent("getParticularCateList").get("cate_name_id"));
        RaceAdmin.tap(JobSupport.withText(types.getWindow().getDecorView(), "甲组").get(0));
        form = RaceAdmin.open(RaceAdmin.next(types), HdssAddCaseActivity.class);
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void tapRow(int id) {
        View v = form.findViewById(id);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private void submit() {
        form.findViewById(R.id.head_right).performClick();
    }

    @Test
    public void addRaceUnderSmallCategory() {
        assertTrue(RaceAdmin.shows(form, "甲组"));

        // another small category of the same category
        tapRow(R.id.cate_smallname);
        Intent smallIntent = RaceAdmin.next(form);
        ChooseSmallCaseActivity small = RaceAdmin.open(smallIntent, ChooseSmallCaseActivity.class);
        assertTrue(RaceAdmin.shows(small, "乙组"));
        tapRow2(small, "乙组");
        shadowOf(form).receiveResult(smallIntent, shadowOf(small).getResultCode(), shadowOf(small).getResultIntent());
        assertTrue(RaceAdmin.shows(form, "乙组"));

        type(R.id.name, "2025温州男子足球乙组联赛");
        type(R.id.shortname, "男子乙组");
        type(R.id.zubanfang, "温州市体育局");
        type(R.id.cengbanfang, "温州市足球协会");
        type(R.id.contace, "王老师");
        type(R.id.telphone, "13800000007");
        type(R.id.all_num, "8");
        type(R.id.per_num, "20");
        tapRow(R.id.address);
        RaceAdmin.inDialog("确定");
        for (int id : new int[]{R.id.baoming_start, R.id.baoming_end, R.id.race_start}) {
            tapRow(id);
            RaceAdmin.inDialog("确定");
        }
        submit();
        Map<String, String> added = RaceAdmin.sent("addCateRace");
        assertEquals("103", added.get("race_id"));
        assertEquals("1", added.get("cate_name_id"));
        assertEquals("402", added.get("particular_cate_id"));
        assertEquals("男子乙组", added.get("shortname"));
        assertEquals("8", added.get("all_num"));
        assertTrue(RaceAdmin.toasted("申请成功！"));
        assertEquals("refresh", shadowOf(form).getResultIntent().getAction());
    }

    @Test
    public void formChecksItsFields() {
        submit();
        assertTrue(RaceAdmin.toasted("全称未填"));
        type(R.id.name, "2025温州男子足球甲组联赛");
        submit();
        assertTrue(RaceAdmin.toasted("简称未填"));
        type(R.id.shortname, "男子甲组");
        submit();
        assertTrue(RaceAdmin.toasted("主办方未填"));
        assertNull(JobSupport.sent("addCateRace"));

        // 赛事项目 lists the sport categories
        tapRow(R.id.cate_name);
        RaceCateChooseActivity cates = RaceAdmin.open(RaceAdmin.next(form), RaceCateChooseActivity.class);
        assertTrue(RaceAdmin.shows(cates, "篮球"));
    }

    private static void tapRow2(android.app.Activity activity, String text) {
        View v = JobSupport.withText(activity.getWindow().getDecorView(), text).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
