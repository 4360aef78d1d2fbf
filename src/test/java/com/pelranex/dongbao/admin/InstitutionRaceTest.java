/*
 * Opens JgHdglActivity for institution 11 with user 7 logged in, the server reading
 * src/test/resources/raceadmin over stubs/server/data, and waits for the race list and its
 * request. One test opens a listed race, then fills a new race in RaceInfoEditActivity: a banner
 * from the album, a category from RaceCateChooseActivity, text fields and date pickers, and checks
 * the upload and the fields sent to addRace1. The other submits an empty form and expects
 * validation toasts and no addRace1 request.
 */
package com.pelranex.dongbao.admin;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.JgHdglActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** An institution's admin lists its races and creates one (机构 > 管理 > 活动管理). */
@RunWith(RobolectricTestRunner.class)
public class InstitutionRaceTest {
    /**
     * Opened anew before each test.
     */
    private JgHdglActivity races;

    @Rule
    public final StandIn standIn = standInOver("src/test/resources/raceadmin").loggedIn("7");

    @Before
    public void setUp() {
        // as NewTyjgActivity's 活动管理 opens it
        races = open(new Intent(RuntimeEnvironment.getApplication(), JgHdglActivity.class).putExtra("id", "11"),
                JgHdglActivity.class);
        assertTrue(idleUntilShown(races, "足球　　鹿城青少年足球赛"));
        // The "id" extra is sent as institution_id.
        assertEquals("11", awaitSent("getInstitutionRaceList").get("institution_id"));
    }

    private RaceInfoEditActivity newRace() {
        // head_right starts the edit screen in add mode, with a MRaceBean carrying the institution
        // id.
        races.findViewById(R.id.head_right).performClick();
        Intent add = nextStarted(races);
        assertTrue(add.getBooleanExtra("is_add", false));
        assertEquals("11", ((MRaceBean) add.getSerializableExtra("ARG_RACE_BEAN")).getInstitution_id());
        return open(add, RaceInfoEditActivity.class);
    }

    /**
     * Finds the EditText under the view with the id, the view itself included, whereas
     * JobSupport.type casts the view with the id directly.
     */
    private static void type(Activity form, int id, String text) {
        find(form.findViewById(id), EditText.class).setText(text);
    }

    @Test
    public void listAndCreate() throws Exception {
        clickNearestClickable(races, "足球　　鹿城青少年足球赛");
        Intent info = nextStarted(races);
        assertEquals(RaceInfoActivity.class.getName(), info.getComponent().getClassName());
        // The row's click hands the race's MRaceBean to RaceInfoActivity.
        assertEquals("107", ((MRaceBean) info.getSerializableExtra("ARG_RACE_BEAN")).getId());

        RaceInfoEditActivity form = newRace();
        // the banner from the album
        form.findViewById(R.id.hdss_add_bg).performClick();
        clickInDialog("从相册选择");
        Intent gallery = nextStarted(form);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        // A real image is copied into the app's cache so the form reads a file that exists;
        // Files.copy fails if banner.png is already there.
        Files.copy(new File("stubs/server/data/upload/race1.png").toPath(), photo.toPath());
        // Answers the album intent directly with RESULT_OK and the copied file's Uri.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        form.findViewById(R.id.siv_cate_name_choose).performClick();
        RaceCateChooseActivity cates = opened(form, RaceCateChooseActivity.class);
        assertTrue(idleUntilShown(cates, "足球"));
        tap(cates, "足球");
        cates.findViewById(R.id.casesport_enroll).performClick();
        // Hands the category screen's result back to the form as if it had finished.
        returnResult(form, cates);

        type(form, R.id.siv_fullname, "2025鹿城少儿篮球赛");
        type(form, R.id.siv_shortname, "少儿篮球赛");
        type(form, R.id.siv_all_num, "8");
        type(form, R.id.siv_per_num, "12");
        type(form, R.id.siv_sponsor, "鹿城区文体局");
        type(form, R.id.siv_undertaker, "鹿城篮球俱乐部");
        type(form, R.id.siv_contact, "李老师");
        type(form, R.id.siv_telephone, "13800000011");
        form.findViewById(R.id.siv_address).performClick();
        // The address is taken from its dialog's 确定 button.
        clickInDialog("确定");
        // Each date field opens a picker that is confirmed as shown.
        for (int id : new int[]{R.id.siv_entry_start, R.id.siv_entry_end, R.id.siv_race_time}) {
            form.findViewById(id).performClick();
            clickInDialog("确定");
        }
        form.findViewById(R.id.head_right).performClick();
        // Only checks that the upload's recorded fields, as a string, contain "bytes".
        assertTrue(awaitSent("uploadAddRacePic").toString().contains("bytes"));
        Map<String, String> added = awaitSent("addRace1");
        assertEquals("11", added.get("institution_id"));
        assertEquals("1", added.get("cate_id"));
        assertEquals("少儿篮球赛", added.get("shortname"));
        // The banner is sent as the uploaded path, not the local file.
        assertEquals("upload/race1.png", added.get("image_banner"));
        // The form finishes after the race is added.
        assertTrue(idleUntil(form::isFinishing));
    }

    @Test
    public void newRaceNeedsItsFields() {
        RaceInfoEditActivity form = newRace();
        form.findViewById(R.id.head_right).performClick();
        // With nothing filled, the first check to fail is the entry start date.
        assertTrue(idleUntilToasted("开始报名时间未填"));
        for (int id : new int[]{R.id.siv_entry_start, R.id.siv_entry_end, R.id.siv_race_time}) {
            form.findViewById(id).performClick();
            clickInDialog("确定");
        }
        form.findViewById(R.id.head_right).performClick();
        // Once the three dates are set, the missing category is the next check to fail.
        assertTrue(idleUntilToasted("类别未选"));
        assertNull(sent("addRace1"));
    }
}
