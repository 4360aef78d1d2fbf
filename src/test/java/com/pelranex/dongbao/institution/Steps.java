package com.pelranex.dongbao.institution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.InstitutionManageActivity;
import com.pelranex.dongbao.app.activity.NewTyjgActivity;
import com.pelranex.dongbao.app.activity.NewTyjgListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The taps that lead to the institution screens, shared by the area's tests. */
final class Steps {
    private Steps() {
    }

    private static Intent last;

    /** The screen that the last startActivity named, built from its intent. */
    static <T extends Activity> T opened(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing was started", intent);
        } while (intent.getComponent() == null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        last = intent;
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 体育机构, as 发现 opens it, and a tap on its one institution. */
    static NewTyjgActivity openInstitution() {
        NewTyjgListActivity list = Robolectric.buildActivity(NewTyjgListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(JobSupport.idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        NewTyjgActivity page = opened(NewTyjgActivity.class);
        assertTrue(JobSupport.idleUntil(() -> JobSupport.sent("getInstitutionDataAll") != null));
        return page;
    }

    /** 管理 > 机构管理 on the institution's page. */
    static InstitutionManageActivity openManage() {
        NewTyjgActivity page = openInstitution();
        page.findViewById(R.id.tyjg_gl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.jggl).performClick();
        return opened(InstitutionManageActivity.class);
    }

    /** The result of the screen last opened, which has finished, handed back to its caller. */
    static void back(Activity caller, Activity opened) {
        assertTrue(opened.isFinishing());
        shadowOf(caller).receiveResult(last, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item of the list dialog on top, as a tap chooses it. */
    static void choose(String item) {
        choose(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    static void choose(View root, String item) {
        ListView items = find(root, ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The button of the dialog on top that shows the text. */
    static void confirm(String button) {
        JobSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo from the gallery, for the PictureSelector that a tap has opened. */
    static void pickPhoto() {
        PictureSelectorActivity picker = opened(PictureSelectorActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/upload/avatar.png"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return JobSupport.idleUntil(() -> !JobSupport.withText(activity.getWindow().getDecorView(), text).isEmpty());
    }

    static boolean toasted(String text) {
        return JobSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on a row, for the lists that take clicks through a touch listener. */
    static void tap(RecyclerView list, int position) {
        assertTrue(JobSupport.idleUntil(() -> list.getChildCount() > position));
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
