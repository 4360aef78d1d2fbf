/*
 * Robolectric tests of NewMainActivity, the launcher: its start tab and titles, its unread badges
 * and their reload on a push, the upgrade download and install, and the double back press that
 * ends the app. Each test launches the activity through JobSupport against the API server of the
 * StandIn rule. Tests needing other data restart the server before launch. UPGRADE_DATA's config
 * makes the launcher open UpgradeActivity without any click.
 */
package com.pelranex.dongbao.app.activity;

import static com.pelranex.dongbao.JobSupport.idleUntil;
import static com.pelranex.dongbao.JobSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.ApiServerStandIn;

/** The launcher, its tabs and badges, the upgrade, the exit. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /** The stand-in's config here offers version 1.1, served as upload/dongbao.apk. */
    private static final String UPGRADE_DATA = "src/test/resources/start17";

    @Rule
    public final JobSupport.StandIn standIn = JobSupport.standIn();

    @Test
    public void opensOnHomeWithItsListsAndAsksForLoginOnFriends() {
        UserPreferences.INSTANCE.reset(); // nobody logged in
        NewMainActivity main = JobSupport.launchMain();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_tab);
        View screen = main.getWindow().getDecorView();

        // The launcher opens on index 2, not on the first tab.
        assertEquals(2, tabs.getCurrentTab());
        for (String title : new String[]{"体育圈", "好友", "首页", "发现", "我的"}) {
            assertEquals(title, 1, withText(tabs, title).size());
        }
        // The home list loads after launch, so the test waits for a race name from the server
        // data.
        assertTrue(idleUntil(() -> !withText(screen, "温州业余足球联赛").isEmpty()));

        // With nobody logged in, tapping the tab at index 1 starts LoginActivity.
        tabs.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadCountsShowOnTheTabsAndReloadOnPush() throws Exception {
        NewMainActivity main = JobSupport.launchMain();
        CommonTabLayout tabs = main.findViewById(R.id.ctl_tab);

        // Badges fill in only after the counts request answers: 2 on the first tab, 1 on the
        // second.
        assertTrue(idleUntil(() -> withText(tabs.getChildAt(0), "2").size() == 1));
        assertEquals(1, withText(tabs.getChildAt(1), "1").size());

        // a push arrives: the bound NewMainPushServer has the counts fetched again; 体育圈's are read now
        JobSupport.startServerOver("src/test/resources/pushread");
        Application app = RuntimeEnvironment.getApplication();
        // The push is simulated by broadcasting the JPush message action, with the app's package
        // as its category.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName()));
        // After the reload, the first tab's badge is gone while the second's stays, matching the
        // pushread data.
        assertTrue(idleUntil(() -> withText(tabs.getChildAt(0), "2").isEmpty()));
        assertEquals(1, withText(tabs.getChildAt(1), "1").size());
    }

    @Test
    public void upgradeDownloadsTheNewApkAndInstallsIt() throws Exception {
        JobSupport.startServer(UPGRADE_DATA);
        NewMainActivity main = JobSupport.launchMain();
        // Launching with this data opens UpgradeActivity by itself, and the download starts
        // without input.
        UpgradeActivity upgrade = JobSupport.opened(main, UpgradeActivity.class);
        TextView percent = upgrade.findViewById(R.id.progress_percent);

        assertTrue(idleUntil(() -> upgrade.isFinishing()));
        assertEquals("100%", percent.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must match the served apk byte for byte, so a partial download fails
        // here.
        assertArrayEquals(Files.readAllBytes(Paths.get(UPGRADE_DATA, "upload/dongbao.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void aFailedDownloadShowsSystemError() throws Exception {
        JobSupport.startServer(UPGRADE_DATA);
        NewMainActivity main = JobSupport.launchMain();
        // started only takes the intent, and the activity is built after the server stops, so its
        // download fails. The 系统错误 toast then shows while the screen stays open.
        Intent started = JobSupport.started(main, UpgradeActivity.class);
        ApiServerStandIn.stop();

        UpgradeActivity upgrade = JobSupport.open(started, UpgradeActivity.class);
        assertTrue(JobSupport.idleUntilToasted("系统错误"));
        assertFalse(upgrade.isFinishing());
    }

    @Test
    public void backTwiceExitsWhileOnceOnlyWarns() {
        NewMainActivity main = JobSupport.launchMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press only warns with hint_exit_app. The second finishes the launcher and
        // kills the process, which ShadowProcess records.
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.hint_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
