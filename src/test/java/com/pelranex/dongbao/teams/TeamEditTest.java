/*
 * Drives the team-creation form in Robolectric, with replies served from the shared teams
 * resources. openAddForm logs in as user 7 and follows the home + menu to NewTeamInfoEditActivity.
 * answer stands in for each screen the form starts for a result: it builds that screen from the
 * captured intent, lets the test act on it, then hands its result back to the form. createTeam
 * fills every field this way and checks the recorded requests, and createTeamNeedsItsName checks
 * that a missing full name stops submission.
 */
package com.pelranex.dongbao.teams;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTeamInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Creating a team from 首页 > + > 申请战队. */
@RunWith(RobolectricTestRunner.class)
public class TeamEditTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/teams/shared");

    /** The add form as the home + menu opens it. */
    static NewTeamInfoEditActivity openAddForm() {
        logIn("7");
        NewMainActivity main = launchMain();
        clickPlusMenuItem(main, R.id.menu_sqzd);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The form is built only from an intent that asks for add mode, so a menu item that opened
        // the plain edit form fails here.
        assertTrue(intent.getBooleanExtra("is_add", false));
        return Robolectric.buildActivity(NewTeamInfoEditActivity.class, intent).setup().get();
    }

    /** Runs the screen the form started for a result, lets do() act on it, and hands its result back. */
    static <T extends Activity> void answer(Activity from, Class<T> cls, java.util.function.Consumer<T> act) {
        // Takes the latest activity started for a result, so answer must come straight after the
        // click that started the screen. If that click started another class, the assertion below
        // fails.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        act.accept(screen);
        // returnResult delivers the screen's result to from, and that result is how the chosen
        // category, city or picture reaches the form before the next step.
        returnResult(from, screen);
    }

    @Test
    public void createTeam() {
        NewTeamInfoEditActivity form = openAddForm();
        type(form, R.id.ydzd_setting_lname, "鹿城飞鹰足球队");
        type(form, R.id.ydzd_setting_sname, "飞鹰");
        type(form, R.id.ydzd_setting_phone, "13800000007");
        type(form, R.id.ydzd_setting_jj, "周末踢球");
        form.findViewById(R.id.ydzd_setting_leibie).performClick();
        answer(form, RaceCateChooseActivity.class, cates -> {
            assertTrue(idleUntilShown(cates, "足球"));
            clickNearestClickable(cates, "足球");
            clickText(cates, "确定");
        });
        form.findViewById(R.id.ydzd_setting_address).performClick();
        answer(form, CityPickerActivity.class, cities -> clickRow(cities, "杭州"));
        form.findViewById(R.id.ydzd_setting_head).performClick();
        answer(form, PictureSelectorActivity.class, picker -> pickFromGallery(picker, "stubs/server/data/upload/avatar.png"));

        clickText(form, "提交");
        // awaitSent blocks until addTeam is recorded. The picture upload was recorded first, so
        // its photo field can be checked right away.
        Map<String, String> sent = awaitSent("addTeam");
        assertTrue(sent("uploadAddTeamPic").fields.get("photo").endsWith("bytes>"));
        assertEquals("鹿城飞鹰足球队", sent.get("name"));
        // cate_id 1 is what the category screen returned for 足球.
        assertEquals("1", sent.get("cate_id"));
        assertEquals("杭州", sent.get("area"));
        assertEquals("upload/avatar.png", sent.get("image"));
        assertTrue(idleUntilToasted("提交成功，等待审核"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void createTeamNeedsItsName() {
        NewTeamInfoEditActivity form = openAddForm();
        type(form, R.id.ydzd_setting_sname, "飞鹰");
        clickText(form, "提交");
        assertEquals("请填写战队全称", ShadowToast.getTextOfLatestToast());
        // The validation toast must leave the form open, and no addTeam request may follow.
        idleUntil(() -> false == form.isFinishing());
        assertNull(sent("addTeam"));
    }
}
