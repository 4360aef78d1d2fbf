package com.pelranex.dongbao.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.pelranex.dongbao.JobSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the team tests do on screens: touches as a finger gives them, dialogs, toasts, the next screen. */
final class Ui {
    private Ui() {
    }

    /** The first view showing the text, or the nearest clickable view around it, is clicked. */
    static void tap(View root, String text) {
        View v = JobSupport.withText(root, text).get(0);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** A tap on the middle of the list row that shows the text (row touch listeners see it). */
    static void row(View root, String text) {
        View v = JobSupport.withText(root, text).get(0);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> items = (AdapterView<?>) v.getParent();
            items.performItemClick(v, items.getPositionForView(v), 0);
            return;
        }
        RecyclerView list = (RecyclerView) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the text in the dialog that is showing. */
    static void inDialog(String text) {
        JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).get(0).performClick();
    }

    static boolean toast(String text) {
        return JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean shows(Activity a, String text) {
        return JobSupport.idleUntil(() -> !JobSupport.withText(a.getWindow().getDecorView(), text).isEmpty());
    }

    /** The screen the activity started last, built with the intent it sent. */
    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
