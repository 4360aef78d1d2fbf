package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.BigItemActivity;
import com.pelranex.dongbao.app.activity.ChooseSpecialPlayersActivity;
import com.pelranex.dongbao.app.activity.GetYdzdActivity;
import com.pelranex.dongbao.app.activity.HdssAddCaseActivity;
import com.pelranex.dongbao.app.activity.HdssAddSmallTypeActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.ChooseSmallCaseBean;
import com.pelranex.dongbao.bean.InfoBean;
import com.pelranex.dongbao.bean.MRaceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** The sub-type races of a category, the team pick, the special-entry player pick and the race form's category add, opened by explicit intents. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRaceToolsTest {
    /**
     * Rebuilt for each test method, with user "7" logged in before any screen opens.
     */
    @Rule
    public final JobSupport.StandIn standIn = JobSupport.standIn().loggedIn("7");

    /**
     * Sets the target class on the given intent itself, so an intent captured from another
     * screen's start can be replayed into the class it names.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return JobSupport.open(intent.setClass(RuntimeEnvironment.getApplication(), cls), cls);
    }

    /** The races of category 1 (男子组) of race 103, as HdssParticularRadioOneFragment's category tap opens them. */
    private static BigItemActivity bigItem() {
        return open(BigItemActivity.class, new Intent()
                .putExtra("race_id", "103").putExtra("cate_name_id", "1").putExtra("cate_name", "男子组"));
    }

    /** What its 我要申请 button (添加赛事) starts. */
    private static Intent applyIntent(BigItemActivity list) {
        // getNextStartedActivity takes the oldest queued start off the shadow's queue, so this
        // returns the intent the tap started and not one already read.
        JobSupport.clickText(list, "添加赛事");
        return shadowOf(list).getNextStartedActivity();
    }

    private static void submit(Activity a) {
        // Every form here submits from its head_right header button.
        a.findViewById(R.id.head_right).performClick();
    }

    private static String sent(String name, String field) {
        // Waits for a request under this name, then reads one of its fields.
        return JobSupport.awaitSent(name).get(field);
    }

    /** Picks race1.png from the gallery through the form's photo popup. */
    private static void pickPhoto(Activity form) {
        // The order matters: img_bg opens the popup, its photo item starts the gallery, and only
        // then can a gallery answer be delivered.
        form.findViewById(R.id.img_bg).performClick();
        form.findViewById(R.id.item_popupwindows_Photo).performClick();
        JobSupport.pickFromGallery(form, "stubs/server/data/upload/race1.png");
    }

    /** Fills the form; the dates as the pickers show them. */
    private static void fill(Activity form, String signupStart) {
        // ids and values are parallel arrays: values[i] goes into ids[i], so signupStart lands in
        // baoming_start, and "2025-02-01" is the signup end that it is compared against.
        int[] ids = {R.id.name, R.id.shortname, R.id.zubanfang, R.id.cengbanfang, R.id.contace, R.id.telphone, R.id.all_num,
                R.id.per_num, R.id.address, R.id.baoming_start, R.id.baoming_end, R.id.race_start};
        String[] values = {"男子五人制", "五人制", "体育局", "鹿城区", "王老师", "13800000007", "8", "12", "奥体中心",
                signupStart, "2025-02-01", "2025-03-01"};
        // The text is set directly instead of going through the date pickers, in the same form the
        // pickers would show.
        for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void subTypeRacesOfACategory() {
        BigItemActivity list = bigItem();
        // The row text joins sport and race name with two full-width spaces.
        assertTrue(JobSupport.idleUntilShown(list, "足球　　男子五人制足球"));
        assertEquals("1", sent("getRaceParticularRaceList", "cate_name_id"));
        View row = JobSupport.withText(list.getWindow().getDecorView(), "足球　　男子五人制足球").get(0);
        while (!(row.getTag() instanceof MRaceBean)) row = (View) row.getParent();
        row.performClick();
        Intent race = shadowOf(list).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        // The bean handed to RaceInfoActivity is the tapped row's, here race "106" from the stub
        // data.
        assertEquals("106", ((MRaceBean) race.getSerializableExtra("ARG_RACE_BEAN")).getId());

        Intent apply = applyIntent(list);
        assertEquals(HdssAddSmallTypeActivity.class.getName(), apply.getComponent().getClassName());
        assertTrue(apply.getBooleanExtra("isSmall", false));
    }

    @Test
    public void addSubTypeRace() {
        // The form opens with the extras the category list put on its apply intent.
        HdssAddSmallTypeActivity form = open(HdssAddSmallTypeActivity.class, applyIntent(bigItem()));
        pickPhoto(form);
        fill(form, "2025-01-01");
        submit(form);
        assertTrue(JobSupport.idleUntilToasted("添加成功"));
        // race_id "103" travels from bigItem's extras through the apply intent into the add
        // request.
        assertEquals("103", sent("addCateRace", "race_id"));
        // The banner is the path the upload answer returned, not the name of the picked file
        // race1.png.
        assertEquals("upload/banner2.png", sent("addCateRace", "image_banner"));
    }

    /** The race form's add by sport categories refuses a race with none chosen. */
    @Test
    public void aRaceAddNeedsItsCategory() {
        // is_add with no category extras leaves the sport category unset, and that is the first
        // check to fail.
        HdssAddCaseActivity form = open(HdssAddCaseActivity.class, new Intent().putExtra("is_add", true));
        JobSupport.type(form, R.id.name, "2025温州男子足球联赛");
        JobSupport.type(form, R.id.shortname, "男子联赛");
        submit(form);
        assertEquals("赛事类型未选", ShadowToast.getTextOfLatestToast());
    }

    /** A race add whose picture upload gets no answer is not posted. */
    @Test
    public void aRaceAddStopsWhenItsPictureIsNotUploaded() throws Exception {
        ChooseSmallCaseBean small = new ChooseSmallCaseBean();
        small.setId("5");
        HdssAddCaseActivity form = open(HdssAddCaseActivity.class, new Intent().putExtra("is_add", true).putExtra("is_small", true)
                .putExtra("info", small).putExtra("cate_id", "1").putExtra("cate_name", "男子组").putExtra("race_id", "103"));
        pickPhoto(form);
        fill(form, "2025-01-01");
        // The server data is switched only after the photo is picked and the form filled, so only
        // the picture upload gets no answer.
        JobSupport.startServerOver("src/test/resources/race/noupload");
        submit(form);
        assertTrue(JobSupport.idleUntilToasted("服务器连接失败！"));
        // A null here means addCateRace was never recorded.
        assertNull(JobSupport.sent("addCateRace"));
    }

    /** A camera photo comes back with no data and is taken like a picked one. */
    @Test
    public void addSubTypeRaceWithACameraPhoto() throws Exception {
        HdssAddSmallTypeActivity form = open(HdssAddSmallTypeActivity.class, applyIntent(bigItem()));
        // Storage is reported mounted so the camera item starts a capture for result whose
        // EXTRA_OUTPUT names the file the form will read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.img_bg).performClick();
        form.findViewById(R.id.item_popupwindows_camera).performClick();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        // Writes a real PNG where the camera would have saved its picture.
        Files.copy(Paths.get("stubs/server/data/upload/race1.png"),
                Paths.get(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), StandardCopyOption.REPLACE_EXISTING);
        // A null data intent is what a camera writing to EXTRA_OUTPUT returns. The toast that
        // follows is 全称未填 and not 图片未传, which shows the photo was taken.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        submit(form);
        assertEquals("全称未填", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSubTypeRaceChecksItsFields() {
        HdssAddSmallTypeActivity form = open(HdssAddSmallTypeActivity.class, applyIntent(bigItem()));
        // The checks run in order: picture, then full name, then the signup dates.
        submit(form);
        assertEquals("图片未传", ShadowToast.getTextOfLatestToast());
        pickPhoto(form);
        submit(form);
        assertEquals("全称未填", ShadowToast.getTextOfLatestToast());
        fill(form, "2025-02-02");
        submit(form);
        // A signup start of 2025-02-02 is after the end of 2025-02-01 that fill sets.
        assertEquals("开始报名时间应该小于结束报名时间", ShadowToast.getTextOfLatestToast());
        assertNull(JobSupport.sent("addCateRace"));
    }

    @Test
    public void pickATeam() {
        GetYdzdActivity teams = open(GetYdzdActivity.class, new Intent());
        assertTrue(JobSupport.idleUntilShown(teams, "猛虎"));
        // a search's keyword, then a new team, reload the list
        teams.OnAddSearchClick(null);
        shadowOf(teams).receiveResult(shadowOf(teams).getNextStartedActivity(), 1, new Intent().putExtra("k", "猛虎"));
        assertTrue(JobSupport.idleUntil(() -> "猛虎".equals(JobSupport.sent("teamIndex").fields.get("keyword"))));
        JobSupport.settle();
        // A count taken before the add-team screen returns; a cancelled result must still raise it
        // by reloading the list.
        int loads = JobSupport.timesSent("teamIndex");
        teams.OnAddZdClick(null);
        shadowOf(teams).receiveResult(shadowOf(teams).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(JobSupport.idleUntil(() -> JobSupport.timesSent("teamIndex") > loads));
        JobSupport.settle();
        ListView list = teams.getListView();
        // Position header count + 1 is the second data row, whose team id "22" comes back under
        // ARG_TEAM_BEAN with result code 1.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        assertEquals(1, shadowOf(teams).getResultCode());
        assertEquals("22", ((InfoBean) shadowOf(teams).getResultIntent().getSerializableExtra("ARG_TEAM_BEAN")).id);
    }

    /** The player pick for zone zid of a special entry of two (at least one). */
    private static ChooseSpecialPlayersActivity players(String zid, Intent intent) {
        // peoplenum and peoplemin bound the choice at two and one. tid "11" is the team and id
        // "106" the race; callers add num and any update extras.
        ChooseSpecialPlayersActivity choose = open(ChooseSpecialPlayersActivity.class, intent.putExtra("tid", "11").putExtra("id", "106")
                .putExtra("zid", zid).putExtra("peoplenum", "2").putExtra("peoplemin", "1")
                .putExtra("visableflag", "0").putStringArrayListExtra("ids", new ArrayList<>()));
        assertTrue(JobSupport.idleUntilShown(choose, "张伟"));
        return choose;
    }

    private static CheckBox box(Activity a, int row) {
        // Row row of dy_linear is the row-th player shown, in list order.
        return ((ViewGroup) a.findViewById(R.id.dy_linear)).getChildAt(row).findViewById(R.id.is_check);
    }

    @Test
    public void choosePlayers() {
        ChooseSpecialPlayersActivity choose = players("31", new Intent().putExtra("num", 2));
        assertEquals("0", sent("getParticularTeamUserList", "format"));
        // Checking only the second player returns the list [22].
        box(choose, 1).setChecked(true);
        submit(choose);
        assertEquals(1, shadowOf(choose).getResultCode());
        assertEquals("[22]", shadowOf(choose).getResultIntent().getStringArrayListExtra("ids").toString());
    }

    @Test
    public void choosePlayersKeepsTheLimits() {
        ChooseSpecialPlayersActivity choose = players("32", new Intent().putExtra("num", 1).putExtra("isupdateid", "11112000"));
        // With isupdateid set, the players come from getParticularMyTeamUserList for team "11".
        assertEquals("11", sent("getParticularMyTeamUserList", "team_id"));
        submit(choose);
        // Submitting with nothing checked breaks the minimum of one.
        assertEquals("只能选择要大于1 小于2个人", ShadowToast.getTextOfLatestToast());
        box(choose, 0).setChecked(true);
        box(choose, 1).setChecked(true);
        // With the first box checked, this picker does not let the second box stay checked, so
        // only "21" is returned.
        assertFalse(box(choose, 1).isChecked());
        submit(choose);
        assertEquals("[21]", shadowOf(choose).getResultIntent().getStringArrayListExtra("ids").toString());
    }

    @Test
    public void changeAnEntrysPlayers() throws Exception {
        // The admin9 data makes this entry's current player arrive already checked.
        JobSupport.startServerOver("src/test/resources/admin9");
        ChooseSpecialPlayersActivity choose = players("33", new Intent().putExtra("is_update", true)
                .putExtra("apply_id", "51").putExtra("check_num", "1").putExtra("num", "2"));
        assertTrue(box(choose, 1).isChecked());
        box(choose, 0).setChecked(true);
        submit(choose);
        assertTrue(JobSupport.idleUntilToasted("修改成功！"));
        // Ids are joined with a trailing comma: the preset "22" first, then the newly checked
        // "21".
        assertEquals("22,21,", sent("updateRaceApplyTeam", "team_member"));
        assertEquals("51", sent("updateRaceApplyTeam", "apply_id"));
    }
}
