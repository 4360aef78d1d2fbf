package com.pelranex.dongbao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelranex.dongbao.JobSupport;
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
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.race.RaceInfoTest;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** H1-H5: the home tab's banner, city, search, + menu and same-city battles. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void startServer() throws Exception {
        UserPreferences.instance.reset();
        JobSupport.startServer();
    }

    @After
    public void stopServer() {
        ApiServerStandIn.stop();
        UserPreferences.instance.reset();
    }

    @Test
    public void bannerAdsOpenByJumpType() {
        NewMainActivity main = JobSupport.launchMain();
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        JobSupport.idleUntil(() -> pages.getAdapter().getCount() == 2); // the placeholders give way to index's ads
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick(); // jump_type 3: the race
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RaceInfoActivity.class.getName(), race.getComponent().getClassName());
        assertEquals("101", ((MRaceBean) race.getSerializableExtra("ARG_RACE_BEAN")).getId());
        pages.getChildAt(1).performClick(); // jump_type 1: the news page
        UrlWebActivity web = JobSupport.startedActivity(main, UrlWebActivity.class);
        assertEquals(ApiConfig.newsDetailUrl("11"), shadowOf((WebView) web.findViewById(R.id.webView_task)).getLastLoadedUrl());
    }

    @Test
    public void cityForAllLists() {
        NewMainActivity main = JobSupport.launchMain();
        main.findViewById(R.id.base_area).performClick();
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        CityPickerActivity picker = JobSupport.startedActivity(main, CityPickerActivity.class);
        clickCity(picker, "杭州");
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.base_area)).getText().toString());
        assertTrue(JobSupport.idleUntil(() -> "杭州".equals(JobSupport.sent("getRaceList").fields.get("address"))));
    }

    static void clickCity(Activity picker, String city) {
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (city.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no city " + city);
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchByKeyword() {
        NewMainActivity main = JobSupport.launchMain();
        main.findViewById(R.id.base_search).performClick();
        JobSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()) != null);
        View search = main.getSupportFragmentManager().findFragmentByTag(HomeSearchFragment.class.getName()).getView();
        ((EditText) search.findViewById(R.id.keyword)).setText("足球");
        search.findViewById(R.id.search).performClick();
        assertTrue(JobSupport.idleUntil(() -> "足球".equals(JobSupport.sent("getRaceList").fields.get("keyword"))));
    }

    public static void menu(NewMainActivity main, int item) {
        main.findViewById(R.id.base_other).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void plusMenuCreatesRaceTeamAndBattle() {
        JobSupport.logIn("7");
        NewMainActivity main = JobSupport.launchMain();
        menu(main, R.id.menu_sqss);
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(RaceInfoEditActivity.class.getName(), race.getComponent().getClassName());
        assertTrue(race.getBooleanExtra("is_add", false));
        menu(main, R.id.menu_sqzd);
        assertEquals(NewTeamInfoEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(main, R.id.menu_sqyz);
        SsyzAddActivity battle = JobSupport.startedActivity(main, SsyzAddActivity.class);
        ((EditText) battle.findViewById(R.id.ssyz_name)).setText("周日篮球约战");
        battle.findViewById(R.id.ssyz_cate).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 篮球
        battle.findViewById(R.id.ssyz_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) battle.findViewById(R.id.ssyz_address)).setText("鹿城区体育馆");
        ((EditText) battle.findViewById(R.id.ssyz_num)).setText("10");
        battle.findViewById(R.id.ssyz_submit).performClick();
        assertTrue(JobSupport.idleUntil(() -> JobSupport.sent("addBattle") != null));
        assertEquals("周日篮球约战", JobSupport.sent("addBattle").fields.get("name"));
        assertEquals("2", JobSupport.sent("addBattle").fields.get("cate_id"));
        assertEquals("0", JobSupport.sent("addBattle").fields.get("type"));
    }

    @Test
    public void plusMenuChecksLoginAndBattleFields() {
        NewMainActivity main = JobSupport.launchMain();
        menu(main, R.id.menu_sqss);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JobSupport.logIn("7");
        menu(main, R.id.menu_sqyz);
        SsyzAddActivity battle = JobSupport.startedActivity(main, SsyzAddActivity.class);
        ((EditText) battle.findViewById(R.id.ssyz_name)).setText("周日篮球约战");
        battle.findViewById(R.id.ssyz_submit).performClick();
        assertEquals("类别未选", ShadowToast.getTextOfLatestToast());
    }

    static RaceFightWithActivity openBattle() {
        NewMainActivity main = JobSupport.launchMain();
        JobSupport.clickText(main, "同城约战");
        TcyzListFragment page = RaceInfoTest.homePage(main, TcyzListFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        JobSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        JobSupport.tapRow(list, 0);
        RaceFightWithActivity battle = JobSupport.startedActivity(main, RaceFightWithActivity.class);
        JobSupport.idleUntil(() -> "周末足球约战".equals(((TextView) battle.findViewById(R.id.name)).getText().toString()));
        return battle;
    }

    @Test
    public void sameCityBattleCommentAndAccept() {
        JobSupport.logIn("7");
        RaceFightWithActivity battle = openBattle();
        assertEquals("301", JobSupport.sent("getBattleData").fields.get("battle_id"));
        assertEquals("3/10", ((TextView) battle.findViewById(R.id.yingz_num)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) battle.findViewById(R.id.linear_comment)).getChildCount());
        ((EditText) battle.findViewById(R.id.fbzb)).setText("我们队报名");
        battle.OntjClick(null);
        JobSupport.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我们队报名", JobSupport.sent("commentBattle").fields.get("content"));
        JobSupport.idleUntil(() -> "1条评论".equals(((TextView) battle.findViewById(R.id.comment)).getText().toString()));
        battle.OnSureClick(null);
        JobSupport.idleUntil(() -> "应战成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("301", JobSupport.sent("applyBattle").fields.get("battle_id"));
    }

    @Test
    public void sameCityBattleEmptyComment() {
        JobSupport.logIn("7");
        RaceFightWithActivity battle = openBattle();
        battle.OntjClick(null);
        assertEquals("您未填写内容", ShadowToast.getTextOfLatestToast());
    }
}
