/*
 * Runs the app's launcher activity under Robolectric with real drawing and idles the main looper
 * so work from background threads can reach the UI. It can click one view named by a property,
 * then prints the visible view tree and saves the decor view as a PNG. launch() sets the order
 * (qualifiers, build, idle, optional click and idle, dump, draw), with idle() and dump() as its
 * helpers. The start.qualifiers, start.click, start.screenshot and start.waitMs properties tune a
 * run. It fails with an AssertionError when the manifest has no launcher activity, the click id is
 * unknown, PNG encoding fails, or the image is nearly blank.
 */
package com.pelranex.dongbao.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import com.pelranex.dongbao.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire's patterns don't match the name): what the start command runs through
 * {@link Start}. Launches the launcher activity, prints the visible view tree and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real Skia drawing; LEGACY would give a blank bitmap
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // onCreate() has already run
        System.out.println("application: " + app.getClass().getName() + ", sdk " + Build.VERSION.SDK_INT
                + ", robolectric.usePreinstrumentedJars=" + System.getProperty("robolectric.usePreinstrumentedJars"));
        String qualifiers = System.getProperty("start.qualifiers"); // e.g. -Dstart.qualifiers=+w411dp-h891dp-xxhdpi
        // Qualifiers must be set before buildActivity, so that the activity is created under that
        // screen configuration.
        if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers); // default: 320x470 px, mdpi
        // Resolves the manifest's MAIN/LAUNCHER entry for this package and returns null when there
        // is none, which the next line turns into a failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("launching: " + cls.getName());
        // Called before the activity is built, so whatever it registers is already in place when
        // the activity's onCreate runs.
        JobSupport.registerPushService();
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before it is measured and drawn below.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        idle(); // the app's requests run on real threads and post their results to the paused main looper

        String click = System.getProperty("start.click"); // optional: -Dstart.click=<id name>
        if (click != null) {
            // getIdentifier returns 0 for an unknown name; the null check on the next line covers
            // both that case and an id that is absent from the current layout.
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View target = id == 0 ? null : activity.findViewById(id);
            if (target == null) throw new AssertionError("no view #" + click);
            // performClick returns true only when a click listener handled the click, so a false
            // here means the view took no action.
            System.out.println("clicked #" + click + ": " + target.performClick());
            idle();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " px:");
        dump(root, 0);

        File png = new File(System.getProperty("start.screenshot", "target/screen.png"));
        png.getParentFile().mkdirs();
        // ARGB_8888 keeps full colour, so the distinct-colour count below reflects what was
        // actually drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new AssertionError("PNG encoding failed");
        }
        // One int per pixel; with the default 320x470 px screen that is 150400 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A blank draw gives only one or two distinct ARGB values, such as the background and
        // perhaps an edge, which is why the check below requires at least 3.
        long colours = Arrays.stream(pixels).distinct().count();
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + colours + " distinct colours)");
        if (colours < 3) throw new AssertionError("blank screenshot: is @GraphicsMode NATIVE in effect?");
    }

    /** Idles the main looper for start.waitMs (default 3 s) of real time. */
    static void idle() throws InterruptedException {
        // Deadline in wall-clock time; Long.getLong reads the start.waitMs system property, so
        // -Dstart.waitMs=500 shortens every wait to half a second.
        long end = System.currentTimeMillis() + Long.getLong("start.waitMs", 3000);
        while (System.currentTimeMillis() < end) {
            // Each pass runs everything posted to the main looper so far, then sleeps 20 ms so
            // real threads can post more; the loop always runs until the deadline, even when the
            // queue is already empty.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** One line per visible view: class, id name and text, indented by depth. */
    static void dump(View v, int depth) {
        // A view that is not VISIBLE ends the recursion here, so none of its children are printed
        // either.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // App ids print as their bare name and framework ids as package:name, for example
                // android:content.
                String pkg = v.getResources().getResourcePackageName(v.getId());
                String name = v.getResources().getResourceEntryName(v.getId());
                line.append(" #").append(pkg.equals(v.getContext().getPackageName()) ? name : pkg + ":" + name);
            } catch (RuntimeException e) { // an id made with View.generateViewId()
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            // Newlines are escaped so that every view stays on a single output line.
            line.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        }
        // Left and top are relative to the parent, followed by the view's size in pixels.
        line.append("  [").append(v.getLeft()).append(',').append(v.getTop())
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
