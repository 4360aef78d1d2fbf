package com.pelranex.dongbao.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.SshdCpActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.util.TimerManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the live-match tests share beside JobSupport: list taps, opened screens, dialogs, toasts. */
final class LiveSupport {
    private LiveSupport() {
    }

    /** The launcher on 首页 > 直播互动 with its matches shown. */
    static NewMainActivity liveList() {
        NewMainActivity main = JobSupport.launchMain();
        JobSupport.clickText(main, "直播互动");
        JobSupport.idleUntil(() -> shows(main, "瑞安雄鹰"));
        return main;
    }

    /** Taps the match row showing the team name and builds the screen that the tap opened. */
    static <T extends Activity> T openMatch(Activity list, String team, Class<T> cls) {
        tap(JobSupport.withText(list.getWindow().getDecorView(), team).get(0));
        return opened(list, cls);
    }

    /** Taps a list row (or a view in it) the way a finger does, through the list's touch listeners. */
    static void tap(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        float x = at[0] - listAt[0] + view.getWidth() / 2f, y = at[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the list row that holds the view, as its own click listener takes it. */
    static void clickRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The last screen of the given class that the activity started, built and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent, found = null;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) found = intent;
        }
        if (found == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return Robolectric.buildActivity(cls, found).setup().get();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean shows(Activity activity, String text) {
        return !JobSupport.withText(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** Clicks the button with the given text on the dialog shown last. */
    static void confirm(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        JobSupport.withText(dialog.getWindow().getDecorView(), button).get(0).performClick();
    }

    /** Stops the match screens' clocks and polls, which would go on into the next test, and logs out. */
    static void cleanUp() {
        if (SshdItemActivity.getIntance() != null) SshdItemActivity.getIntance().setStop();
        if (SshdCpActivity.getIntance() != null) SshdCpActivity.getIntance().setStop();
        TimerManager.getInstance().cancel2("fragmentrefresh_tag");
        UserPreferences.INSTANCE.reset();
    }

    static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
