package com.pelranex.dongbao.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTeamInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.common.UserPreferences;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import server.ApiServerStandIn;

/** Creating a team from 首页 > + > 申请战队 (T9). */
@RunWith(RobolectricTestRunner.class)
public class TeamEditTest {
    @Before
    public void setUp() throws Exception {
        UserPreferences.INSTANCE.reset();
        JobSupport.startServerOver("src/test/resources/teams/shared");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** The add form as the home + menu opens it. */
    static NewTeamInfoEditActivity openAddForm() {
        JobSupport.logIn("7");
        NewMainActivity main = JobSupport.launchMain();
        main.findViewById(R.id.base_other).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_sqzd));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("is_add", false));
        return Robolectric.buildActivity(NewTeamInfoEditActivity.class, intent).setup().get();
    }

    /** Runs the screen the form started for a result, lets do() act on it, and hands its result back. */
    static <T extends Activity> void answer(Activity from, Class<T> cls, java.util.function.Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        act.accept(screen);
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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
            assertTrue(JobSupport.idleUntil(() -> !JobSupport.withText(cates.getWindow().getDecorView(), "足球").isEmpty()));
            Ui.tap(cates.getWindow().getDecorView(), "足球");
            JobSupport.clickText(cates, "确定");
        });
        form.findViewById(R.id.ydzd_setting_address).performClick();
        answer(form, CityPickerActivity.class, cities -> Ui.row(cities.getWindow().getDecorView(), "杭州"));
        form.findViewById(R.id.ydzd_setting_head).performClick();
        answer(form, PictureSelectorActivity.class, picker -> {
            Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File("stubs/server/data/upload/avatar.png"))));
        });

        JobSupport.clickText(form, "提交");
        assertTrue(JobSupport.idleUntil(() -> JobSupport.sent("addTeam") != null));
        assertTrue(JobSupport.sent("uploadAddTeamPic").fields.get("photo").endsWith("bytes>"));
        Map<String, String> sent = JobSupport.sent("addTeam").fields;
        assertEquals("鹿城飞鹰足球队", sent.get("name"));
        assertEquals("1", sent.get("cate_id"));
        assertEquals("杭州", sent.get("area"));
        assertEquals("upload/avatar.png", sent.get("image"));
        assertTrue(JobSupport.idleUntil(() -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isFinishing());
    }

    @Test
    public void createTeamNeedsItsName() {
        NewTeamInfoEditActivity form = openAddForm();
        type(form, R.id.ydzd_setting_sname, "飞鹰");
        JobSupport.clickText(form, "提交");
        assertEquals("请填写战队全称", ShadowToast.getTextOfLatestToast());
        JobSupport.idleUntil(() -> false == form.isFinishing());
        assertNull(JobSupport.sent("addTeam"));
    }
}
