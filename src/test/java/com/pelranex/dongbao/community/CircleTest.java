/*
 * Walks the circle directory and a single circle's page from the 体育圈 tab, reached through
 * CommunityTest.circleTab, with user 7 logged in by the rule. Each test checks the requests the
 * app sent, read back by name through sent or in full from ApiServerStandIn.requests. The
 * failed-follow test runs in a fixed order: stop the server, let the follow fail, then restart
 * over the same folder. Every page fragment is then refreshed, to show the lost follow is not sent
 * again.
 */
package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzActivity;
import com.pelranex.dongbao.app.activity.NewTyqQzDetailActivity;
import com.pelranex.dongbao.app.activity.UserDataActivity;

import java.io.IOException;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServerStandIn;

/** Circles: the directory (赛事圈, 战队圈, 爱好圈) and a circle's own page, and following them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CircleTest {
    /**
     * User 7 is logged in before each test, so follows carry uid 7.
     */
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/community/shared").loggedIn("7");

    /** 赛事圈 opens the directory on its page; 关注 follows a circle; each page asks for its own type. */
    @Test
    public void directoryAndFollow() {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.tyq_ssq).performClick();
        NewTyqQzActivity directory = startedActivity(main, NewTyqQzActivity.class);
        View root = directory.getWindow().getDecorView();
        // Waits for 类型：足球 from the first page's list before any tap.
        assertTrue(idleUntil(() -> !withText(root, "类型：足球").isEmpty()));

        clickText(directory, "关注");
        assertTrue(idleUntil(() -> sent("careCircle") != null));
        // The follow that is sent is for circle 3, by user 7.
        assertEquals("3", sent("careCircle").fields.get("circle_id"));
        assertEquals("7", sent("careCircle").fields.get("uid"));

        clickText(directory, "爱好圈");
        assertTrue(idleUntil(() -> !withText(root, "主办：温州市体育局").isEmpty()));
        // Collects the distinct type field of every getCircleList request. Sorted, they must be 1,
        // 2 and 3, so each of the directory's three pages asked for its own list.
        assertEquals("[1, 2, 3]", ApiServerStandIn.requests().stream().filter(r -> r.path.equals("/api/getCircleList"))
                .map(r -> r.fields.get("type")).distinct().sorted().collect(Collectors.toList()).toString());
    }

    /** A follow that got no answer is not sent again by the next pull to refresh, which loads the list. */
    @Test
    public void refreshAfterFailedFollow() throws IOException {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.tyq_ssq).performClick();
        NewTyqQzActivity directory = startedActivity(main, NewTyqQzActivity.class);
        assertTrue(idleUntil(() -> !withText(directory.getWindow().getDecorView(), "类型：足球").isEmpty()));
        // With the server stopped the follow gets no answer; settle lets that failure play out
        // before the restart.
        ApiServerStandIn.stop();
        clickText(directory, "关注");
        settle();

        startServerOver("src/test/resources/community/shared");
        // Each page fragment is a SwipeRefreshLayout.OnRefreshListener; calling onRefresh on each
        // acts as a pull on every page.
        for (Fragment page : directory.getSupportFragmentManager().getFragments()) {
            ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        }
        assertTrue(idleUntil(() -> sent("getCircleList") != null));
        settle();
        // After the refresh only the list reaches the new server; no careCircle request is
        // recorded.
        assertNull(sent("careCircle"));
    }

    /** A hot circle opens its page: sponsor, members and posts; 关注 follows it; a member opens their page. */
    @Test
    public void circlePage() {
        NewMainActivity main = CommunityTest.circleTab();
        clickNearestClickable(main, "温州足球圈");
        NewTyqQzDetailActivity circle = startedActivity(main, NewTyqQzDetailActivity.class);
        View root = circle.getWindow().getDecorView();
        assertTrue(idleUntil(() -> !withText(root, "主办单位：温州市足球协会").isEmpty()));
        // The hot circle 温州足球圈 is asked for as circle 1.
        assertEquals("1", sent("getCircleData").fields.get("circle_id"));
        assertEquals(1, withText(root, "周末约球，鹿城体育中心见").size());

        // R.id.base_sqjr follows the circle whose page is open, so circle_id is 1.
        circle.findViewById(R.id.base_sqjr).performClick();
        assertTrue(idleUntil(() -> sent("careCircle") != null));
        assertEquals("1", sent("careCircle").fields.get("circle_id"));

        clickNearestClickable(circle, "陈晨");
        // The member page is checked through its intent only: UserDataActivity with user id 5
        // under ARG_USER_ID.
        Intent user = shadowOf(circle).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("5", user.getStringExtra(UserDataActivity.ARG_USER_ID));
    }
}
