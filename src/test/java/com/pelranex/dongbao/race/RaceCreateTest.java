/*
 * Robolectric tests drive the race form from the main screen's plus menu, fill its rows, pick
 * categories and a banner image, submit, and then check the fields of the requests the app sent.
 * Each test starts with the rule's server answering from the shared race resources and user "7"
 * logged in. editARace instead opens an existing race's page, reaches its manage screen through
 * the settings dialog, and points the server back at the shared resources before the edit form
 * loads.
 */
package com.pelranex.dongbao.race;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.RaceCateChooseActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceManageActivity;
import com.pelranex.dongbao.widget.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** Applying for a race from the home + menu, and editing one from its 赛事管理. */
@RunWith(RobolectricTestRunner.class)
public class RaceCreateTest {
    /**
     * Applied before every test, so each one starts with the same answers and the same logged-in
     * user.
     */
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/race/shared").loggedIn("7");

    /**
     * Fills a row by setting its subtitle directly, skipping the row's own input screen; the id
     * must belong to a SettingItemView or the cast throws.
     */
    static void set(Activity form, int row, String value) {
        ((SettingItemView) form.findViewById(row)).setSubTitle(value);
    }

    static String get(Activity form, int row) {
        return ((SettingItemView) form.findViewById(row)).getSubTitle();
    }

    /**
     * Both form tests begin here: the plus menu's item is expected to start the edit form from the
     * main screen.
     */
    static RaceInfoEditActivity newRaceForm() {
        NewMainActivity main = launchMain();
        clickPlusMenuItem(main, R.id.menu_sqss);
        return startedActivity(main, RaceInfoEditActivity.class);
    }

    @Test
    public void applyForARace() {
        RaceInfoEditActivity form = newRaceForm();
        set(form, R.id.siv_fullname, "2025鹿城区篮球联赛");
        set(form, R.id.siv_shortname, "鹿城篮球联赛");
        set(form, R.id.siv_sponsor, "鹿城区文体局");
        set(form, R.id.siv_undertaker, "鹿城区篮球协会");
        set(form, R.id.siv_contact, "李老师");
        set(form, R.id.siv_telephone, "13800000007");
        set(form, R.id.siv_address, "鹿城区体育馆");
        set(form, R.id.siv_all_num, "12");
        set(form, R.id.siv_per_num, "10");
        set(form, R.id.siv_fee, "100");
        set(form, R.id.siv_bond, "0");
        set(form, R.id.siv_entry_start, "2025-03-01");
        set(form, R.id.siv_entry_end, "2025-03-20");
        set(form, R.id.siv_race_time, "2025-04-01");
        form.findViewById(R.id.siv_cate_name_choose).performClick();
        RaceCateChooseActivity cates = startedActivity(form, RaceCateChooseActivity.class);
        RecyclerView grid = cates.findViewById(R.id.recycler);
        // The list fills only after its data loads, so this waits until at least two items are
        // laid out before positions 0 and 1 are clicked.
        idleUntil(() -> grid.getChildCount() > 1);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        cates.findViewById(R.id.casesport_enroll).performClick();
        // Hands the chooser's result back to the form, as the chooser itself would on closing.
        returnResult(form, cates);
        form.findViewById(R.id.hdss_add_bg).performClick();
        clickInDialog("从相册选择");
        pickFromGallery(form, "stubs/server/data/upload/race1.png");
        form.findViewById(R.id.head_right).performClick();
        assertTrue(idleUntil(() -> sent("addRaceByCates") != null));
        // The image goes up in its own request; only the start of its photo field is checked.
        assertTrue(sent("uploadAddRacePic").fields.get("photo").startsWith("<"));
        ApiServerStandIn.Received add = sent("addRaceByCates");
        assertEquals("2025鹿城区篮球联赛", add.fields.get("name"));
        // Choosing positions 0 and 1 gives ids 1 and 2, each followed by a comma.
        assertEquals("1,2,", add.fields.get("cate_id_str"));
        // The add request carries the image's path rather than the uploaded photo field.
        assertEquals("upload/race1.png", add.fields.get("image_banner"));
        assertEquals("1", add.fields.get("entry_type"));
    }

    @Test
    public void raceFormChecksItsFields() {
        RaceInfoEditActivity form = newRaceForm();
        set(form, R.id.siv_entry_start, "2025-03-01");
        set(form, R.id.siv_entry_end, "2025-03-20");
        set(form, R.id.siv_race_time, "2025-04-01");
        // Only the date rows are set and no category is chosen, so submitting should stop at the
        // category check with a toast.
        form.findViewById(R.id.head_right).performClick();
        assertEquals("类别未选", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editARace() throws Exception {
        RaceInfoActivity race = RaceEntryTest.race("src/test/resources/races/mine", "101");
        race.findViewById(R.id.setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ssgl).performClick();
        // The race page was loaded from the races/mine answers; the edit form's requests must come
        // from the shared ones.
        startServerOver("src/test/resources/race/shared");
        RaceManageActivity manage = startedActivity(race, RaceManageActivity.class);
        manage.findViewById(R.id.race_manage_edit).performClick();
        RaceInfoEditActivity form = startedActivity(manage, RaceInfoEditActivity.class);
        // The form loads the race by its rid, and the full-name check proves its rows were
        // prefilled from that answer.
        assertEquals("101", sent("getRaceDataOther").fields.get("rid"));
        assertEquals("2025温州市业余足球联赛", get(form, R.id.siv_fullname));
        set(form, R.id.siv_shortname, "温州足球联赛");
        form.findViewById(R.id.head_right).performClick();
        assertTrue(idleUntil(() -> sent("updateRaceDetailData") != null));
        assertEquals("101", sent("updateRaceDetailData").fields.get("rid"));
        assertEquals("温州足球联赛", sent("updateRaceDetailData").fields.get("shortname"));
        // the race's page takes the saved race: its title is the new short name
        assertTrue(idleUntil(() -> "温州足球联赛".equals(text(race, R.id.title))));
    }
}
