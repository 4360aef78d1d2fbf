/*
 * Exercises the home tab of the main activity: banner ads, the city picker, keyword search, the +
 * menu and the same-city battle screen. Tests start from launchMain, act through clicks, typed
 * text and dialog buttons, then check which activity was started and the fields of the requests
 * recorded under each name by sent. openBattle is shared: it reaches the battle screen through the
 * 同城约战 page using RaceInfoTest.homePage, and it is static, so other tests can start from there.
 * logIn has to come before any screen that needs a user; plusMenuChecksLoginAndBattleFields logs
 * in halfway through to check both sides.
 */
package com.pelranex.dongbao.home;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTeamInfoEditActivity;
import com.pelranex.dongbao.app.activity.RaceFightWithActivity;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.app.activity.RaceInfoEditActivity;
import com.pelranex.dongbao.app.activity.SsyzAddActivity;
import com.pelranex.dongbao.app.activity.UrlWebActivity;
import com.pelranex.dongbao.app.fragment.HomeSearchFragment;
import com.pelranex.dongbao.app.fragment.TcyzListFragment;
import com.pelranex.dongbao.bean.MRaceBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.DateUtils2;
import com.pelranex.dongbao.race.RaceInfoTest;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's banner, city, search, + menu and same-city battles. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final StandIn standIn = standIn();

    @Test
    public void bannerAdsOpenByJumpType() {
        NewMainActivity main = launchMain();
        // The banner's ViewPager is the first child of the banner view, not a view with its own
        // id.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        idleUntil(() -> pages.getAdapter().getCount() == 2); // the placeholders give way to index's ads
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick(); // jump_type 3: the race
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        // The race reaches RaceInfoActivity as a serialized MRaceBean under "ARG_RACE_BEAN", and
        // its id has to be 101.
        assertEquals("101", ((MRaceBean) race.getSerializableExtra("ARG_RACE_BEAN")).getId());
        pages.getChildAt(1).performClick(); // jump_type 1: the news page
        UrlWebActivity web = startedActivity(main, UrlWebActivity.class);
        // The web screen must have loaded exactly the URL that ApiConfig builds for news id 11.
        assertEquals(ApiConfig.newsDetailUrl("11"), shadowOf((WebView) web.findViewById(R.id.webView_task)).getLastLoadedUrl());
    }

    @Test
    public void cityForAllLists() {
        NewMainActivity main = launchMain();
        main.findViewById(R.id.base_area).performClick();
        CityPickerActivity picker = startedActivity(main, CityPickerActivity.class);
        // Picking 杭州 returns a result to the main activity; the label then reads 杭州市, while the
        // getRaceList request carries 杭州 in its address field.
        clickRow(picker, "杭州");
        returnResult(main, picker);
        assertEquals("杭州市", text(main, R.id.base_area));
        assertTrue(idleUntil(() -> "杭州".equals(sent("getRaceList").fields.get("address"))));
    }

    @Test
    public void searchByKeyword() {
        NewMainActivity main = launchMain();
        main.findViewById(R.id.base_search).performClick();
        // The search fragment is only found after the click, by its class name as tag, so the test
        // waits for it before reading its view.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()) != null);
        View search = main.getSupportFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()).getView();
        // With no keyword typed, the clear button must be hidden.
        assertFalse(search.findViewById(R.id.clear_keyword).isShown());
        ((EditText) search.findViewById(R.id.keyword)).setText("足球");
        search.findViewById(R.id.search).performClick();
        assertTrue(idleUntil(() -> "足球".equals(sent("getRaceList").fields.get("keyword"))));
    }

    @Test
    public void plusMenuCreatesRaceTeamAndBattle() {
        logIn("7");
        NewMainActivity main = launchMain();
        // Logged in, 申请赛事 starts RaceInfoEditActivity with the is_add extra set to true.
        clickPlusMenuItem(main, R.id.menu_sqss);
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RaceInfoEditActivity.class.getName(), race.getComponent().getClassName());
        assertTrue(race.getBooleanExtra("is_add", false));
        clickPlusMenuItem(main, R.id.menu_sqzd);
        assertEquals(NewTeamInfoEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickPlusMenuItem(main, R.id.menu_sqyz);
        SsyzAddActivity battle = startedActivity(main, SsyzAddActivity.class);
        type(battle, R.id.ssyz_name, "周日篮球约战");
        battle.findViewById(R.id.ssyz_cate).performClick();
        // Choosing 篮球 in the category dialog is what the request later sends as cate_id "2".
        clickInDialog("篮球");
        battle.findViewById(R.id.ssyz_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled between the two pickers, so the time dialog is the latest dialog
        // when its confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(battle, R.id.ssyz_address, "鹿城区体育馆");
        type(battle, R.id.ssyz_num, "10");
        battle.findViewById(R.id.ssyz_submit).performClick();
        assertTrue(idleUntil(() -> sent("addBattle") != null));
        assertEquals("周日篮球约战", sent("addBattle").fields.get("name"));
        assertEquals("2", sent("addBattle").fields.get("cate_id"));
        // The request is checked for the typed name, for cate_id "2" from the 篮球 choice and for
        // type "0".
        assertEquals("0", sent("addBattle").fields.get("type"));
    }

    @Test
    public void plusMenuChecksLoginAndBattleFields() {
        NewMainActivity main = launchMain();
        // Without a login the same menu item starts LoginActivity instead of the race form.
        clickPlusMenuItem(main, R.id.menu_sqss);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        logIn("7");
        clickPlusMenuItem(main, R.id.menu_sqyz);
        SsyzAddActivity battle = startedActivity(main, SsyzAddActivity.class);
        type(battle, R.id.ssyz_name, "周日篮球约战");
        // Submitting with only a name filled in is refused with 类别未选, and the toast is read at
        // once without idling.
        battle.findViewById(R.id.ssyz_submit).performClick();
        assertEquals("类别未选", ShadowToast.getTextOfLatestToast());
    }

    static RaceFightWithActivity openBattle() {
        NewMainActivity main = launchMain();
        clickText(main, "同城约战");
        TcyzListFragment page = RaceInfoTest.homePage(main, TcyzListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // The wait needs more than one item both in the adapter and laid out as children, so that
        // row 0 exists when tapRow taps it.
        idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        tapRow(list, 0);
        RaceFightWithActivity battle = startedActivity(main, RaceFightWithActivity.class);
        idleUntil(() -> "周末足球约战".equals(text(battle, R.id.name)));
        return battle;
    }

    @Test
    public void sameCityBattleCommentAndAccept() {
        logIn("7");
        RaceFightWithActivity battle = openBattle();
        assertEquals("301", sent("getBattleData").fields.get("battle_id"));
        // The count 3/10 comes from the battle data fetched for battle 301.
        assertEquals("3/10", text(battle, R.id.yingz_num));
        android.view.ViewGroup comments = battle.findViewById(R.id.linear_comment);
        assertEquals(1, comments.getChildCount());
        // the battle keeps its start time; the comment row shows the comment's
        assertEquals(DateUtils2.formatTime(1738972800), text(battle, R.id.time));
        TextView commentTime = comments.getChildAt(0).findViewById(R.id.commemt_time);
        assertEquals(DateUtils2.formatTime(1735776000), commentTime.getText().toString());
        type(battle, R.id.fbzb, "我们队报名");
        // The click handler is called directly with a null view, so it must not depend on the view
        // it receives.
        battle.OntjClick(null);
        idleUntilToasted("评论成功");
        assertEquals("我们队报名", sent("commentBattle").fields.get("content"));
        // After the comment is sent the count label has to become 1条评论.
        idleUntil(() -> "1条评论".equals(text(battle, R.id.comment)));
        // Accepting the battle also goes through a direct handler call, and the applyBattle
        // request must carry battle 301.
        battle.OnSureClick(null);
        idleUntilToasted("应战成功");
        assertEquals("301", sent("applyBattle").fields.get("battle_id"));
    }

    @Test
    public void sameCityBattleEmptyComment() {
        logIn("7");
        RaceFightWithActivity battle = openBattle();
        // The empty comment is refused at once: the toast is read right after the call, with no
        // wait.
        battle.OntjClick(null);
        assertEquals("您未填写内容", ShadowToast.getTextOfLatestToast());
    }
}
