/*
 * Covers the insurance screens. These are the purchase web page reached from the discover tab, its
 * login guard, a race entry's insurance page, the user's policy list and detail, and the native
 * purchase form. Each web screen puts its WebView as the first child of webview_content, and the
 * checks compare the last URL loaded into it. Screens are reached by tapping through the running
 * app where a route exists; otherwise they are built directly with their extras. center, shared
 * from WalletJobsTest, opens an entry of the 我的 page.
 */
package com.pelranex.dongbao.pay;

import static com.pelranex.dongbao.JobSupport.*;
import static com.pelranex.dongbao.pay.WalletJobsTest.center;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.InsuranceActivity;
import com.pelranex.dongbao.app.activity.InsuranceApplicantListActivity;
import com.pelranex.dongbao.app.activity.InsuranceListActivity;
import com.pelranex.dongbao.app.activity.InsuranceWebActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.MyInsuranceActivity;
import com.pelranex.dongbao.app.activity.MyInsuranceDetailActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.bean.InsuranceBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.WebSourceBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Insurance: 发现 > 运动保险, a race entry's insurance, 我的 > 我的保险, the native purchase screens. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

    @Rule
    public final StandIn standIn = standIn();

    /**
     * The cast requires the WebView to be the first child of webview_content; any other first
     * child makes it throw.
     */
    private static WebView web(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webview_content)).getChildAt(0);
    }

    private static NewMainActivity discover() {
        NewMainActivity main = launchMain();
        clickTab(main, "发现");
        // A condition that is already true makes this serve only to run pending main-thread work
        // before the button is looked up.
        idleUntil(() -> true);
        main.findViewById(R.id.btn_ydbx).performClick();
        return main;
    }

    /** 运动保险 loads the stand-in's purchase page for the user, with the page bridge. */
    @Test
    public void buyInsurance() {
        logIn("7");
        InsuranceWebActivity page = startedActivity(discover(), InsuranceWebActivity.class);
        // The purchase URL carries the logged-in uid 7 as its last query parameter.
        assertEquals(ApiConfig.BASE_URL + "index.php?m=Home&c=Insurance&a=PayInsuranceIndex&uid=7",
                shadowOf(web(page)).getLastLoadedUrl());
        // The page bridge is registered under the name android, which page scripts use to reach
        // the app.
        assertTrue(shadowOf(web(page)).getJavascriptInterface("android") instanceof WebSourceBridge);
        assertTrue(shows(page, "运动保险"));
    }

    /** Logged out, 运动保险 asks for login. */
    @Test
    public void buyInsuranceLoggedOut() {
        // With no logIn call, the next started screen must be LoginActivity; that lookup is this
        // test's only check.
        startedActivity(discover(), LoginActivity.class);
    }

    /** A race entry's insurance page for the race and team, which tells the race screen to refresh. */
    @Test
    public void raceEntryInsurance() {
        logIn("7");
        // bind_race marks the page as a race entry's page. race_id and team_id are added to the
        // URL after the uid, and title replaces the page heading.
        Intent intent = new Intent().putExtra("bind_race", true).putExtra("title", "保险购买")
                .putExtra("race_id", "1").putExtra("team_id", "3");
        ActivityController<InsuranceWebActivity> controller = Robolectric.buildActivity(InsuranceWebActivity.class, intent).setup();
        assertTrue(shows(controller.get(), "保险购买"));
        assertEquals(ApiConfig.BASE_URL + "index.php?m=Home&c=Insurance&a=PayInsuranceIndex&uid=7&race_id=1&team_id=3",
                shadowOf(web(controller.get())).getLastLoadedUrl());
        // The refresh result is only read after the full teardown, so it must be set while the
        // page closes.
        controller.pause().stop().destroy();
        assertEquals("refresh", shadowOf(controller.get()).getResultIntent().getAction());
    }

    /** My policies with period, an unpaid one paid on its payment page, a policy opened. */
    @Test
    public void myPolicies() {
        logIn("7");
        MyInsuranceActivity mine = startedActivity(center("我的保险"), MyInsuranceActivity.class);
        assertTrue(idleUntilShown(mine, "足球(运动意外险)"));
        // The period line joins the policy's start and end times with a dash.
        assertTrue(shows(mine, "保障期限：2025-03-01 00:00 - 2025-03-04 23:59"));
        RecyclerView list = mine.findViewById(R.id.listView);
        // Row 0 is unpaid, and its pay button opens the payment URL given for that policy rather
        // than one built from BASE_URL.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pay).performClick();
        InsuranceWebActivity pay = startedActivity(mine, InsuranceWebActivity.class);
        assertEquals("http://127.0.0.1:8090/index.php?pay=41", shadowOf(web(pay)).getLastLoadedUrl());
        // Row 1 opens the detail screen, whose page is built from BASE_URL with uid 7 and
        // record_id 42.
        tapRow(list, 1);
        MyInsuranceDetailActivity detail = startedActivity(mine, MyInsuranceDetailActivity.class);
        assertTrue(shows(detail, "篮球(赛事保障险)"));
        assertEquals(ApiConfig.BASE_URL + "index.php?m=Home&c=Insurance&a=CheckInsuranceRecord&uid=7&record_id=42",
                shadowOf(web(detail)).getLastLoadedUrl());
    }

    /** The native purchase screens (InsuranceListActivity is opened by nothing): a start date sets a three-day period, 下一步 goes on to the applicants. */
    @Test
    public void nativePurchase() {
        assertTrue(shows(Robolectric.buildActivity(InsuranceListActivity.class).setup().get(), "运动保险"));
        // An empty InsuranceBean is enough for the form to open and work out its dates.
        InsuranceActivity form = Robolectric.buildActivity(InsuranceActivity.class,
                new Intent().putExtra("data", new InsuranceBean())).setup().get();
        form.findViewById(R.id.start_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 shows as month 1 on the form. A start on the
        // 30th of that month ends three days later, on the 2nd of the next month, so the period
        // crosses the month boundary.
        picker.updateDate(2026, 0, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntilShown(form, "起始日期：2026-1-30"));
        assertTrue(shows(form, "终止日期：2026-2-2"));
        form.findViewById(R.id.next_step).performClick();
        startedActivity(form, InsuranceApplicantListActivity.class);
    }
}
