package com.pelranex.dongbao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.server.NewMainPushServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServerStandIn;

/**
 * What the job tests share: the API server stand-in at the app's address, the main looper idled
 * in real time until a result shows, the app started from its launcher, a login through
 * MyApplication.onUserLogin, and views found by their text.
 */
public final class JobSupport {
    private JobSupport() {
    }

    /** Starts the stand-in on stubs/server/data, or on a data folder of the test's own. */
    public static void startServer(String dir) throws IOException {
        ApiServerStandIn.start(URI.create(ApiConfig.BASE_URL).getPort(), dir);
    }

    public static void startServer() throws IOException {
        startServer("stubs/server/data");
    }

    /** Starts the stand-in on a test's own data folder standing over stubs/server/data. */
    public static void startServerOver(String dir) throws IOException {
        startServer(dir + java.io.File.pathSeparator + "stubs/server/data");
    }

    /** The form fields of the last request to /api/name, or null if none was sent. */
    public static ApiServerStandIn.Received sent(String name) {
        List<ApiServerStandIn.Received> requests = ApiServerStandIn.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals("/api/" + name)) return requests.get(i);
        }
        return null;
    }

    /** Idles the main looper until the condition holds, for 10 s of real time at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10_000);
    }

    /** Idles the main looper until the condition holds, for the given real milliseconds at most. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Robolectric hands bindService a null binder unless the service's own is registered. */
    public static void registerPushService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewMainPushServer.class),
                Robolectric.setupService(NewMainPushServer.class).onBind(new Intent()));
    }

    /** The launcher, as the app starts it, with its first requests answered. */
    public static NewMainActivity launchMain() {
        registerPushService();
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idleUntil(() -> ApiServerStandIn.requests().size() > 0);
        return activity;
    }

    /** Logs a user in the way LoginActivity does, through MyApplication.onUserLogin. */
    public static void logIn(String id) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setToken("token" + id);
        user.setMobile("1380000000" + id.charAt(0));
        MyApplication.getInstance().onUserLogin(user);
    }

    /** The next activity that the given one started, built and resumed. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        int sent = ApiServerStandIn.requests().size();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // its first requests, if it sends any, and their answers
        if (idleUntil(() -> ApiServerStandIn.requests().size() > sent, 3_000)) idleUntil(() -> false, 300);
        return activity;
    }

    /** The visible views under root whose text is the given text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** Clicks the first visible view showing the text. */
    public static void clickText(Activity activity, String text) {
        List<TextView> found = withText(activity.getWindow().getDecorView(), text);
        if (found.isEmpty()) throw new AssertionError("no view shows \"" + text + "\"");
        found.get(0).performClick();
    }

    /** Taps the list row at the adapter position as a finger would (scrolled to it first): down and up at its centre. */
    public static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        View row = holder.itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result that the started activity set back to the one that started it, as when it finishes. */
    public static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
