/*
 * Checks that UrlWebActivity loads the right address from two entry points: a tap on the home
 * banner and a JPush notification-opened broadcast. Each test reads the URL the WebView last
 * loaded through Robolectric's shadow, plus the title the activity set. Broadcasts are only
 * delivered while the main looper runs. So the push tests idle it before reading the next started
 * activity, and a push of another type opens NewMainActivity instead.
 */
package com.pelranex.dongbao.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.widget.SimpleImageBanner;
import com.pelranex.dongbao.common.ApiConfig;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news page from the home banner; a tapped push notification's page. */
@RunWith(RobolectricTestRunner.class)
public class UrlWebActivityTest {

    @Rule
    public final JobSupport.StandIn standIn = JobSupport.standIn();

    @Test
    public void aNewsBannerOpensItsPage() {
        NewMainActivity main = JobSupport.launchMain();
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) JobSupport.find(main.getWindow().getDecorView(), SimpleImageBanner.class).getChildAt(0);
        // Child 1 is the second page.
        pages.getChildAt(1).performClick(); // the second ad is news item 11

        UrlWebActivity web = JobSupport.startedActivity(main, UrlWebActivity.class);
        WebView page = web.findViewById(R.id.webView_task);
        // The expected URL is built the same way the app builds it, from news id 11.
        assertEquals(ApiConfig.newsDetailUrl("11"), shadowOf(page).getLastLoadedUrl());
        assertEquals("新闻详情", web.getTitle());
        assertFalse(JobSupport.withText(web.getWindow().getDecorView(), "登录").isEmpty());
    }

    @Test
    public void aTappedPushOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        String link = ApiConfig.newsDetailUrl("11");
        // The extra is the JSON payload, with msg_type XT01, other_id 11 and the link to open as
        // jump_url.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_type\":\"XT01\",\"other_id\":\"11\",\"jump_url\":\"" + link + "\"}"));
        // Idling the main looper delivers the broadcast and runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The intent the receiver started is built into a real activity to see what it loads. Its
        // title is 消息 here, not the 新闻详情 of the banner path.
        UrlWebActivity web = Robolectric.buildActivity(UrlWebActivity.class, opened).setup().get();
        WebView page = web.findViewById(R.id.webView_task);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        assertEquals("消息", web.getTitle());
    }

    @Test
    public void aTappedPushOfAnotherTypeOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Type HD01 with an empty jump_url makes the receiver start NewMainActivity, not a web
        // page.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"msg_type\":\"HD01\",\"other_id\":\"11\",\"jump_url\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
