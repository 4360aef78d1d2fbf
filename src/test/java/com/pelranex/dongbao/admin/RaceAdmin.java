package com.pelranex.dongbao.admin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.RaceInfoActivity;
import com.pelranex.dongbao.bean.MRaceBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way into race administration: a race's page, its 管理 button and the manager dialog. */
final class RaceAdmin {
    private RaceAdmin() {
    }

    /** RaceInfoActivity as the race list opens it (ActivityNavigator.startRaceInfo), its data loaded. */
    static RaceInfoActivity raceInfo(String isParticular) {
        MRaceBean race = new MRaceBean();
        race.setId("101");
        race.setCate_id("1");
        race.setEntry_type("1");
        race.set_particular(isParticular);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceInfoActivity.class).putExtra("ARG_RACE_BEAN", race);
        RaceInfoActivity info = Robolectric.buildActivity(RaceInfoActivity.class, intent).setup().get();
        JobSupport.idleUntil(() -> info.findViewById(R.id.setting).getVisibility() == View.VISIBLE);
        return info;
    }

    /** Taps 管理, then the manager dialog's entry; the intent that the entry started. */
    static Intent manage(RaceInfoActivity info, String entry) {
        info.findViewById(R.id.setting).performClick();
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).stream()
                .filter(View::hasOnClickListeners).findFirst().get().performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertNotNull(entry + " started nothing", next);
        return next;
    }

    /** The screen the intent names, built and resumed. */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles until the activity shows the text. */
    static boolean shows(Activity activity, String text) {
        return JobSupport.idleUntil(() -> !JobSupport.withText(activity.getWindow().getDecorView(), text).isEmpty());
    }

    /** Idles until the text was toasted last. */
    static boolean toasted(String text) {
        return JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Idles until /api/name was sent. */
    static java.util.Map<String, String> sent(String name) {
        JobSupport.idleUntil(() -> JobSupport.sent(name) != null);
        assertNotNull("nothing sent to " + name, JobSupport.sent(name));
        return JobSupport.sent(name).fields;
    }

    /** Taps the button or list row showing the text in the dialog shown last (AlertDialog or the app's own). */
    static void inDialog(String text) {
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View v = JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).get(0);
        if (v.getParent() instanceof android.widget.AdapterView) { // a row of the dialog's list
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle(); // an AlertDialog's buttons answer through its handler
    }

    /** The next screen the activity started. */
    static Intent next(Activity activity) {
        JobSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** The first text field under the view. */
    static android.widget.EditText input(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText found = input(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Idles the main looper for half a second of real time, for answers already on their way. */
    static void settle() {
        long end = System.nanoTime() + 500_000_000L;
        JobSupport.idleUntil(() -> System.nanoTime() > end);
    }

    /** A finger's tap (down and up at the view's centre) through the window, for touch listeners. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
