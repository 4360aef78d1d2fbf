/*
 * Drives the app under Robolectric against ApiServerStandIn, a local HTTP server started on the
 * port of ApiConfig.BASE_URL. A test starts that server, usually through the StandIn rule, then
 * launches or opens activities and acts through clicks, touches, typed text and dialog buttons,
 * each of which may queue work on the main looper. Server answers come back on other threads in
 * real time, so idleUntil drains the main looper and sleeps in turns until a condition holds, and
 * most of the waiting helpers are built on it. Request checks read the request log from
 * ApiServerStandIn.requests(), newest first.
 */
package com.pelranex.dongbao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelranex.dongbao.app.MyApplication;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.bean.UserBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.server.NewMainPushServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServerStandIn;

/**
 * What the job tests share: the API server stand-in at the app's address, the main looper idled
 * in real time until a result shows, the app started from its launcher, a login through
 * MyApplication.onUserLogin, views found by their text, and the user's taps, dialogs, toasts and
 * screens.
 */
public final class JobSupport {
    /**
     * Only static helpers, so it is never instantiated.
     */
    private JobSupport() {
    }

    /** Starts the stand-in on stubs/server/data, or on a data folder of the test's own. */
    public static void startServer(String dir) throws IOException {
        // Only the port of BASE_URL is used, so the app's own request URLs reach the local server;
        // the folder string is passed to ApiServerStandIn.start unchanged.
        ApiServerStandIn.start(URI.create(ApiConfig.BASE_URL).getPort(), dir);
    }

    public static void startServer() throws IOException {
        startServer("stubs/server/data");
    }

    /** Starts the stand-in on a test's own data folder standing over stubs/server/data. */
    public static void startServerOver(String dir) throws IOException {
        // The two folders are joined with the platform path separator, the test's folder first,
        // e.g. "src/test/resources/raceadmin" plus ":" on Unix plus "stubs/server/data".
        startServer(dir + java.io.File.pathSeparator + "stubs/server/data");
    }

    /** The form fields of the last request to /api/name, or null if none was sent. */
    public static ApiServerStandIn.Received sent(String name) {
        List<ApiServerStandIn.Received> requests = ApiServerStandIn.requests();
        // Walks from the end so the newest matching request wins.
        for (int i = requests.size() - 1; i >= 0; i--) {
            // The path must match exactly, so "getRaceList" never matches a request to
            // "/api/getRaceList2".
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
        // The deadline is in System.nanoTime, so the limit counts real elapsed time whatever the
        // looper's own clock does; 10_000 ms becomes 10_000_000_000 ns.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            // Runs every task already due on the main looper, including results posted by
            // background threads since the last pass, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Because the condition is checked before the deadline, even a zero or negative limit
            // gets one idle pass and one check.
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            try {
                // The short sleep gives network threads time to finish and post their answers to
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for half a second of real time, for answers already on their way. */
    public static void settle() {
        // A condition that never holds turns idleUntil into a fixed wait of about 500 ms; its
        // false result is dropped.
        idleUntil(() -> false, 500);
    }

    /** Robolectric hands bindService a null binder unless the service's own is registered. */
    public static void registerPushService() {
        // Registers the binder a freshly set-up NewMainPushServer returns under that service's
        // component name, so a bindService call to it gets that binder.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewMainPushServer.class),
                Robolectric.setupService(NewMainPushServer.class).onBind(new Intent()));
    }

    /** The launcher, as the app starts it, with its first requests answered. */
    public static NewMainActivity launchMain() {
        // Registered before setup(), so a bind made while the activity starts already finds the
        // binder.
        registerPushService();
        // setup() takes the activity through create, start and resume and makes it visible.
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Waits up to 10 s for any request to reach the server; the result is ignored, so a
        // launcher that sends nothing still returns once the time is up.
        idleUntil(() -> ApiServerStandIn.requests().size() > 0);
        return activity;
    }

    /** Logs a user in the way LoginActivity does, through MyApplication.onUserLogin. */
    public static void logIn(String id) {
        // The token and mobile are derived from the id: id "7" gives token "token7" and mobile
        // "13800000007".
        UserBean user = new UserBean();
        user.setId(id);
        user.setToken("token" + id);
        // Only the first character of the id goes into the mobile, so an empty id throws here.
        user.setMobile("1380000000" + id.charAt(0));
        MyApplication.getInstance().onUserLogin(user);
    }

    /** The next activity that the given one started, built and resumed. */
    public static <T extends Activity> T startedActivity(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so a later call sees the next started one or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // The request count before opening, so that only requests sent by the new activity count
        // below.
        int sent = ApiServerStandIn.requests().size();
        T activity = open(intent, cls);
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
        // A view that isn't VISIBLE prunes its whole subtree, so text inside an INVISIBLE or GONE
        // parent is never found.
        if (v.getVisibility() != View.VISIBLE) return;
        // The whole text must equal the given one; results come in depth-first order, a parent
        // before its children.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** Clicks the first visible view showing the text. */
    public static void clickText(Activity activity, String text) {
        // performClick runs the click listener directly, with no touch events; no visible match
        // fails with an AssertionError.
        firstWithText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Taps the list row at the adapter position as a finger would (scrolled to it first): down and up at its centre. */
    public static void tapRow(RecyclerView list, int position) {
        // Null while the row at that position has no laid-out view.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // scrollToPosition only requests a layout, so the list is measured and laid out at
            // once at its current size and bounds to create the rows for the new position.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        View row = holder.itemView;
        // The row's left and top are within the list, so the touch is in list coordinates; a row
        // at top 200 with height 100 is touched at y 250.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Idles until the list shows the row at the adapter position (10 s at most), then taps it as tapRow does. */
    public static void tapRowWhenShown(RecyclerView list, int position) {
        // The row is taken as shown once the list has more child views than the position; after a
        // timeout tapRow runs anyway and its own scroll and assertion decide.
        idleUntil(() -> list.getChildCount() > position);
        tapRow(list, position);
    }

    /** Hands the result that the started activity set back to the one that started it, as when it finishes. */
    public static void returnResult(Activity from, Activity started) {
        // The started activity's own launch intent is passed as the request, so the result is
        // matched to the request it was started with; code and data are what it handed to
        // setResult.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        // Idles so that work posted from onActivityResult runs too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stand-in as a test class's @Rule: before each test the stored user is cleared, the stand-in
     * started and the user given to loggedIn logged in; after it what is given to afterEachTest runs,
     * the stand-in stops and the stored user is cleared again.
     */
    public static final class StandIn extends ExternalResource {
        /**
         * Null means stubs/server/data alone, otherwise the given folder over it.
         */
        private final String dir;
        /**
         * Null means no user is logged in.
         */
        private String user;
        /**
         * A no-op by default, so after() can always run it.
         */
        private Runnable cleanUp = () -> { };

        private StandIn(String dir) {
            this.dir = dir;
        }

        /** The user logged in once the stand-in is up. */
        public StandIn loggedIn(String id) {
            // Only the last id given is kept; the login itself happens in before(), after the
            // server is up.
            user = id;
            return this;
        }

        /** What a test leaves running or set (clocks, polls, a stand-in's answer), undone after each test. */
        public StandIn afterEachTest(Runnable undo) {
            // Replaces any earlier runnable, so only one undo is kept.
            cleanUp = undo;
            return this;
        }

        @Override
        protected void before() throws IOException {
            // Resets the stored user first, so nothing a previous test stored carries into this
            // one.
            UserPreferences.INSTANCE.reset();
            if (dir == null) startServer();
            else startServerOver(dir);
            // Runs after the server start, so the login happens with the server already listening.
            if (user != null) logIn(user);
        }

        @Override
        protected void after() {
            // The undo runs while the server is still up; if it throws, the stop and reset after
            // it are skipped.
            cleanUp.run();
            ApiServerStandIn.stop();
            UserPreferences.INSTANCE.reset();
        }
    }

    /** The stand-in on stubs/server/data, for a @Rule. */
    public static StandIn standIn() {
        return new StandIn(null);
    }

    /** The stand-in on a test's own data folder standing over stubs/server/data, for a @Rule. */
    public static StandIn standInOver(String dir) {
        return new StandIn(dir);
    }

    /** How many requests went to /api/name. */
    public static int timesSent(String name) {
        // Counts every matching request in the whole log, not only the newest; the path must match
        // exactly.
        return (int) ApiServerStandIn.requests().stream().filter(r -> r.path.equals("/api/" + name)).count();
    }

    /** Idles until /api/name was sent (10 s at most); the form fields of the last such request. */
    public static Map<String, String> awaitSent(String name) {
        // The timeout result is ignored; the assertion below reports the failure instead.
        idleUntil(() -> sent(name) != null);
        assertNotNull("nothing sent to " + name, sent(name));
        // sent is read again after the wait because the log may have grown, so these are the
        // fields of the newest such request at this moment.
        return sent(name).fields;
    }

    /** Whether the activity shows the text now. */
    public static boolean shows(Activity activity, String text) {
        // Searches the activity's decor view only; dialogs and popups have windows of their own
        // and are not searched.
        return !withText(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** Idles until the activity shows the text (10 s at most); whether it does. */
    public static boolean idleUntilShown(Activity activity, String text) {
        return idleUntil(() -> shows(activity, text));
    }

    /** Whether the text was toasted last. */
    public static boolean toasted(String text) {
        // Only the latest toast counts, so a matching toast followed by another no longer matches;
        // with no toast yet the answer is false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Idles until the text was toasted last (10 s at most); whether it was. */
    public static boolean idleUntilToasted(String text) {
        return idleUntil(() -> toasted(text));
    }

    /** The text that the activity's text view (or field) with the id shows. */
    public static String text(Activity activity, int id) {
        // The view with the id must be a TextView, else the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's text field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first view of the class under root (root itself included), or null. */
    public static <V extends View> V find(View root, Class<V> cls) {
        // Depth-first, a parent before its children; unlike withText, visibility is not checked.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the launcher's bottom tab with the title. */
    public static void clickTab(NewMainActivity main, String title) {
        ViewGroup tabs = main.findViewById(R.id.ctl_tab);
        // Each child of R.id.ctl_tab is one tab; the child holding the title is clicked as a
        // whole, not the text view inside it.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (!withText(tabs.getChildAt(i), title).isEmpty()) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        // No child showing the title fails the test.
        throw new AssertionError("no tab " + title);
    }

    /** Clicks the view, or else the nearest view around it that has a click listener (a row, a tab, a layout's onClick). */
    public static void clickNearestClickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The walk climbs one parent at a time; with no listener anywhere it reaches the window's
        // root, whose parent is not a View, and the cast throws.
        view.performClick();
    }

    /** Clicks the first view showing the text, or else the nearest view around it that has a click listener. */
    public static void clickNearestClickable(Activity activity, String text) {
        clickNearestClickable(firstWithText(activity.getWindow().getDecorView(), text));
    }

    /**
     * Idles until the activity shows the text (10 s at most); the view with the id nearest the first view
     * showing it: in the smallest group around it that holds one (in a list, the one of its row).
     */
    public static View findNear(Activity activity, String text, int id) {
        // The wait's result is ignored; firstWithText then fails with its own message if the text
        // never showed.
        idleUntilShown(activity, text);
        View v = firstWithText(activity.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        // Searching that group again returns the first view with the id within it.
        return v.findViewById(id);
    }

    /** Picks the item of the home + menu (首页's base_other). */
    public static void clickPlusMenuItem(NewMainActivity main, int item) {
        // Clicking base_other shows the PopupMenu that is read back next.
        main.findViewById(R.id.base_other).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the item found by id, so the menu is never
        // actually shown or tapped; an id not in the menu passes null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** Clicks the list row showing the text as its list takes a click: an AdapterView's item click, a RecyclerView row's own click. */
    public static void clickRow(Activity activity, String text) {
        clickRow(firstWithText(activity.getWindow().getDecorView(), text));
    }

    private static void clickRow(View inRow) {
        // The row is the ancestor whose parent is a RecyclerView or an AdapterView.
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // An AdapterView gets an item click with the row's position and id 0, so its
            // OnItemClickListener runs; a RecyclerView row has to carry its own click listener.
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }

    /**
     * A finger's tap on the first view showing the text, in a list: down and up at its centre, given to
     * the list (whose rows take taps through a touch listener); the main looper idled.
     */
    public static void tap(Activity activity, String text) {
        View view = firstWithText(activity.getWindow().getDecorView(), text);
        View list = view;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Window offsets become the list's own coordinates: a view at window x 40 and width 100 in
        // a list at x 10 is touched at x 80.
        touch(list, at[0] - listAt[0] + view.getWidth() / 2f, at[1] - listAt[1] + view.getHeight() / 2f);
    }

    private static void touch(View target, float x, float y) {
        // Both events share the same down time, and the up comes 50 ms after it, a short press
        // rather than a long one.
        long t = SystemClock.uptimeMillis();
        // Sent through dispatchTouchEvent, so the list's touch listeners see the down and up as a
        // real tap.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so that a click posted by the gesture runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstWithText(View root, String text) {
        List<TextView> found = withText(root, text);
        // Fails with a message naming the text instead of returning null.
        if (found.isEmpty()) throw new AssertionError("no view shows \"" + text + "\"");
        return found.get(0);
    }

    /** Idles until a showing dialog shows the text (10 s at most); the last shown such dialog. */
    public static Dialog dialogWith(String text) {
        idleUntil(() -> findDialog(text) != null);
        // Looked up again after the wait, so it is the dialog showing now.
        Dialog dialog = findDialog(text);
        assertNotNull("no dialog shows " + text, dialog);
        return dialog;
    }

    private static Dialog findDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, and only dialogs still showing count, so an older dismissed dialog with
        // the same text is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && !withText(dialog.getWindow().getDecorView(), text).isEmpty()) return dialog;
        }
        return null;
    }

    /**
     * Clicks the button or list row showing the text in the dialog that shows it (an AlertDialog or the
     * app's own); then idles the main looper, through whose handler an AlertDialog's buttons answer.
     */
    public static void clickInDialog(String text) {
        View view = firstWithText(dialogWith(text).getWindow().getDecorView(), text);
        // Climbs the dialog's view tree until its top or the first AdapterView above the view.
        View up = view;
        while (up.getParent() instanceof View && !(up.getParent() instanceof AdapterView)) up = (View) up.getParent();
        // Below an AdapterView the view is in a list row and gets an item click, otherwise a
        // direct click.
        if (up.getParent() instanceof AdapterView) clickRow(view);
        else view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        // Robolectric records the last PopupWindow shown; with none this throws a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Idles until the activity has started another (10 s at most); the intent it started it with. */
    public static Intent nextStarted(Activity from) {
        // peek doesn't consume, so the get below returns that same intent.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** The screen that the intent names, which must be of the class, built and resumed. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // A wrong screen fails naming both classes before anything is built; an intent without a
        // component throws a NullPointerException here.
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        // The activity is built with the intent, so its extras are what getIntent returns in
        // onCreate.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Idles until the activity has started a screen of the class (10 s at most), taking what it started
     * meanwhile; the last such screen, built and resumed.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        return open(started(from, cls), cls);
    }

    /** Idles until the activity has started a screen of the class (10 s at most), taking what it started meanwhile; the last such intent. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        // A one-element array, as the lambda can only write through an effectively final variable.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent intent;
            // Drains every started intent on each pass and keeps the last one of the class;
            // others, and those without a component, are consumed and lost to later checks.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) found[0] = intent;
            }
            return found[0] != null;
        });
        // No such intent within 10 s fails with the class's simple name.
        if (found[0] == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return found[0];
    }

    /** Answers the gallery pick that the activity started for a result with the picture file, then idles; the pick's intent. */
    public static Intent pickFromGallery(Activity asker, String picture) {
        // Takes the pending start-for-result; with none this throws a NullPointerException.
        Intent pick = shadowOf(asker).getNextStartedActivityForResult().intent;
        // Answers it with RESULT_OK and a file Uri of the picture path as the data.
        shadowOf(asker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        // Idles so that work from onActivityResult runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return pick;
    }
}
