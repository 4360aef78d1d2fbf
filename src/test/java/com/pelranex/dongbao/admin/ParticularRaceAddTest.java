/*
 * Drives the path by which a race admin adds a race under one small category of a particular race,
 * using activities built by Robolectric, with the StandIn rule answering requests from
 * src/test/resources/raceadmin and user 7 logged in. setUp walks from the particular race's page
 * through the entry-type list into HdssAddCaseActivity and keeps that form in form. Each test then
 * fills or submits the form. It checks the toasts and the fields of the request that the submit
 * posted, read back with awaitSent. A request is awaited only after the tap that causes it.
 */
package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.ChooseSmallCaseActivity;
import com.pelranex.dongbao.app.activity.HdssAddCaseActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceParticularEntryTypeListActivity;
import com.pelranex.dongbao.app.activity.RaceParticularInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The admin of a particular race adds a race under one of its categories (类别 > 添加赛事). */
@RunWith(RobolectricTestRunner.class)
public class ParticularRaceAddTest {
    /**
     * Set by setUp to the form opened from the 甲组 row; JUnit makes a new instance per test, so
     * each test gets its own form.
     */
    private HdssAddCaseActivity form;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Before
    public void setUp() {
        // the particular race as the race list opens it (ActivityNavigator.startRaceParticularInfo)
        MRaceBean race = new MRaceBean();
        // Race 103 is expected back as race_id in addCateRace, and cate_name_id is expected to be
        // 1, matching cate_id here.
        race.setId("103");
        race.setCate_id("1");
        race.setEntry_type("1");
        race.set_particular("1");
        race.set_admin(1);
        RaceParticularInfoActivity page = open(new Intent(RuntimeEnvironment.getApplication(),
                RaceParticularInfoActivity.class).putExtra("ARG_RACE_BEAN", race), RaceParticularInfoActivity.class);
        // The page loads its categories after opening, so the test waits for 男子组 before tapping
        // 添加赛事.
        assertTrue(idleUntilShown(page, "男子组"));
        clickText(page, "添加赛事");
        // The tap only records the intent; the entry-type list is built from it by hand, after
        // checking that is_add is set.
        Intent typesIntent = nextStarted(page);
        assertTrue(typesIntent.getBooleanExtra("is_add", false));
        RaceParticularEntryTypeListActivity types = open(typesIntent, RaceParticularEntryTypeListActivity.class);
        assertTrue(idleUntilShown(types, "甲组"));
        // The list asks for the small categories of category 1 through getParticularCateList.
        assertEquals("1", awaitSent("getParticularCateList").get("cate_name_id"));
        tap(types, "甲组");
        // opened builds the screen that tapping 甲组 started; every test works on this form.
        form = opened(types, HdssAddCaseActivity.class);
    }

    private void tapRow(int id) {
        // Form rows are tapped through the nearest clickable view around the given child.
        clickNearestClickable(form.findViewById(id));
    }

    private void submit() {
        // The header's right button submits the form, which either toasts a missing field or posts
        // addCateRace.
        form.findViewById(R.id.head_right).performClick();
    }

    @Test
    public void addRaceUnderSmallCategory() {
        // The form opens showing the small category tapped in the list.
        assertTrue(idleUntilShown(form, "甲组"));

        // another small category of the same category
        tapRow(R.id.cate_smallname);
        ChooseSmallCaseActivity small = opened(form, ChooseSmallCaseActivity.class);
        assertTrue(idleUntilShown(small, "乙组"));
        clickNearestClickable(small, "乙组");
        // Handing the chooser's result back to the form is what replaces 甲组 with 乙组; without it
        // the form keeps the old choice.
        returnResult(form, small);
        assertTrue(idleUntilShown(form, "乙组"));

        // Every checked field is filled, because submit stops at the first empty one with a toast
        // (see formChecksItsFields).
        type(form, R.id.name, "2025温州男子足球乙组联赛");
        type(form, R.id.shortname, "男子乙组");
        type(form, R.id.zubanfang, "温州市体育局");
        type(form, R.id.cengbanfang, "温州市足球协会");
        type(form, R.id.contace, "王老师");
        type(form, R.id.telphone, "13800000007");
        type(form, R.id.all_num, "8");
        type(form, R.id.per_num, "20");
        tapRow(R.id.address);
        // The address row opens a dialog, and confirming it as it opens is enough to fill the row.
        clickInDialog("确定");
        // The two sign-up dates and the race start each open a picker dialog, which is accepted
        // with 确定.
        for (int id : new int[]{R.id.baoming_start, R.id.baoming_end, R.id.race_start}) {
            tapRow(id);
            clickInDialog("确定");
        }
        submit();
        // The posted fields carry race 103, category 1, the picked small category as
        // particular_cate_id 402, the typed short name and team count 8.
        Map<String, String> added = awaitSent("addCateRace");
        assertEquals("103", added.get("race_id"));
        assertEquals("1", added.get("cate_name_id"));
        assertEquals("402", added.get("particular_cate_id"));
        assertEquals("男子乙组", added.get("shortname"));
        assertEquals("8", added.get("all_num"));
        assertTrue(idleUntilToasted("申请成功！"));
        // On success the form sets a result intent whose action is refresh.
        assertEquals("refresh", shadowOf(form).getResultIntent().getAction());
    }

    @Test
    public void formChecksItsFields() {
        // Submitting an empty form stops at 全称; each field filled moves the toast to the next, so
        // the checks run name, short name, organiser.
        submit();
        assertTrue(idleUntilToasted("全称未填"));
        type(form, R.id.name, "2025温州男子足球甲组联赛");
        submit();
        assertTrue(idleUntilToasted("简称未填"));
        type(form, R.id.shortname, "男子甲组");
        submit();
        assertTrue(idleUntilToasted("主办方未填"));
        // None of the failed submits posted addCateRace.
        assertNull(sent("addCateRace"));

        // 赛事项目 lists the sport categories
        tapRow(R.id.cate_name);
        // The 赛事项目 row opens RaceCateChooseActivity, which shows the sport list including 篮球.
        RaceCateChooseActivity cates = opened(form, RaceCateChooseActivity.class);
        assertTrue(idleUntilShown(cates, "篮球"));
    }
}
