/*
 * Helpers for the live tests. liveList opens the home screen's 直播互动 list and waits for its rows;
 * openMatch taps a row by team name and returns the screen that the tap started; cleanUp runs
 * after each test through the rule.
 */
package com.pelranex.dongbao.live;

import android.app.Activity;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.util.TimerManager;

/** What the live-match tests share beside JobSupport: the match list, a match opened, the clean-up. */
final class LiveSupport {
    private LiveSupport() {
    }

    /** The launcher on 首页 > 直播互动 with its matches shown. */
    static NewMainActivity liveList() {
        NewMainActivity main = JobSupport.launchMain();
        JobSupport.clickText(main, "直播互动");
        // The wait's result is not asserted here; callers check the rows they need.
        JobSupport.idleUntilShown(main, "瑞安雄鹰");
        return main;
    }

    /** Taps the match row showing the team name and builds the screen that the tap opened. */
    static <T extends Activity> T openMatch(Activity list, String team, Class<T> cls) {
        JobSupport.tap(list, team);
        return JobSupport.opened(list, cls);
    }

    /** Stops the match screens' clocks and polls, which would go on into the next test. */
    static void cleanUp() {
        // getIntance gives the screen's static instance, or null when that screen was never built.
        // Each existing one is stopped so its clock cannot fire into the next test.
        if (SshdItemActivity.getIntance() != null) SshdItemActivity.getIntance().setStop();
        if (SshdCpActivity.getIntance() != null) SshdCpActivity.getIntance().setStop();
        // A separate timer is cancelled by its fragmentrefresh_tag tag.
        TimerManager.getInstance().cancel2("fragmentrefresh_tag");
    }
}
