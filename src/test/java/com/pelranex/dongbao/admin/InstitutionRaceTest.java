package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.JgHdglActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.ApiServerStandIn;

/** RA8: an institution's admin lists its races and creates one (机构 > 管理 > 活动管理). */
@RunWith(RobolectricTestRunner.class)
public class InstitutionRaceTest {
    private JgHdglActivity races;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/raceadmin");
        JobSupport.logIn("7");
        // as NewTyjgActivity's 活动管理 opens it
        races = RaceAdmin.open(new Intent(RuntimeEnvironment.getApplication(), JgHdglActivity.class).putExtra("id", "11"),
                JgHdglActivity.class);
        assertTrue(RaceAdmin.shows(races, "足球　　鹿城青少年足球赛"));
        assertEquals("11", RaceAdmin.sent("getInstitutionRaceList").get("institution_id"));
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    private RaceInfoEditActivity newRace() {
        races.findViewById(R.id.head_right).performClick();
        Intent add = RaceAdmin.next(races);
        assertTrue(add.getBooleanExtra("is_add", false));
        assertEquals("11", ((MRaceBean) add.getSerializableExtra("ARG_RACE_BEAN")).getInstitution_id());
        return RaceAdmin.open(add, RaceInfoEditActivity.class);
    }

    private static void type(Activity form, int id, String text) {
        RaceAdmin.input(form.findViewById(id)).setText(text);
    }

    @Test
    public void listAndCreate() throws Exception {
        View row = JobSupport.withText(races.getWindow().getDecorView(), "足球　　鹿城青少年足球赛").get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent info = RaceAdmin.next(races);
        assertEquals(RaceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("107", ((MRaceBean) info.getSerializableExtra("ARG_RACE_BEAN")).getId());

        RaceInfoEditActivity form = newRace();
        // the banner from the album
        form.findViewById(R.id.hdss_add_bg).performClick();
        RaceAdmin.inDialog("从相册选择");
        Intent gallery = RaceAdmin.next(form);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        Files.copy(new File("stubs/server/data/upload/race1.png").toPath(), photo.toPath());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        form.findViewById(R.id.siv_cate_name_choose).performClick();
        Intent catesIntent = RaceAdmin.next(form);
        RaceCateChooseActivity cates = RaceAdmin.open(catesIntent, RaceCateChooseActivity.class);
        assertTrue(RaceAdmin.shows(cates, "足球"));
        RaceAdmin.tap(JobSupport.withText(cates.getWindow().getDecorView(), "足球").get(0));
        cates.findViewById(R.id.casesport_enroll).performClick();
        shadowOf(form).receiveResult(catesIntent, shadowOf(cates).getResultCode(), shadowOf(cates).getResultIntent());

        type(form, R.id.siv_fullname, "2025鹿城少儿篮球赛");
        type(form, R.id.siv_shortname, "少儿篮球赛");
        type(form, R.id.siv_all_num, "8");
        type(form, R.id.siv_per_num, "12");
        type(form, R.id.siv_sponsor, "鹿城区文体局");
        type(form, R.id.siv_undertaker, "鹿城篮球俱乐部");
        type(form, R.id.siv_contact, "李老师");
        type(form, R.id.siv_telephone, "13800000011");
        form.findViewById(R.id.siv_address).performClick();
        RaceAdmin.inDialog("确定");
        for (int id : new int[]{R.id.siv_entry_start, R.id.siv_entry_end, R.id.siv_race_time}) {
            form.findViewById(id).performClick();
            RaceAdmin.inDialog("确定");
        }
        form.findViewById(R.id.head_right).performClick();
        assertTrue(RaceAdmin.sent("uploadAddRacePic").toString().contains("bytes"));
        Map<String, String> added = RaceAdmin.sent("addRace1");
        assertEquals("11", added.get("institution_id"));
        assertEquals("1", added.get("cate_id"));
        assertEquals("少儿篮球赛", added.get("shortname"));
        assertEquals("upload/race1.png", added.get("image_banner"));
        assertTrue(JobSupport.idleUntil(form::isFinishing));
    }

    @Test
    public void newRaceNeedsItsFields() {
        RaceInfoEditActivity form = newRace();
        form.findViewById(R.id.head_right).performClick();
        assertTrue(RaceAdmin.toasted("开始报名时间未填"));
        for (int id : new int[]{R.id.siv_entry_start, R.id.siv_entry_end, R.id.siv_race_time}) {
            form.findViewById(id).performClick();
            RaceAdmin.inDialog("确定");
        }
        form.findViewById(R.id.head_right).performClick();
        assertTrue(RaceAdmin.toasted("类别未选"));
        assertNull(JobSupport.sent("addRace1"));
    }
}
