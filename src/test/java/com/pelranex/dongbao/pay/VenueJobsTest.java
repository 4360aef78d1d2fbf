/*
 * Covers the venue screens opened from the discover tab: the nearby list, pulling to refresh, a
 * venue's detail with its map and comment list, and liking and commenting. setUp grants the
 * location permissions and gives both the GPS and network providers the same last known fix.
 * Whichever provider the app reads, the list is then requested at latitude 28.01 and longitude
 * 120.66. venues() and venue() walk the route step by step. Each waits for a known text before
 * returning, so every test starts from a loaded screen.
 */
package com.pelranex.dongbao.pay;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MapBaiduActivity;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewStadiumListActivity;
import com.pelranex.dongbao.app.activity.SpaceInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Venues: 发现 > 运动场馆, a venue's detail, map, comments and like. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    @Rule
    public final StandIn standIn = standIn();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.01);
        here.setLongitude(120.66);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The venue list reached from 发现 > 运动场馆, loaded at the device's location. */
    private static NewStadiumListActivity venues() {
        NewMainActivity main = launchMain();
        clickTab(main, "发现");
        // A condition that is already true makes this serve only to run pending main-thread work
        // before the venue button is looked up.
        idleUntil(() -> true);
        main.findViewById(R.id.btn_ydcg).performClick();
        NewStadiumListActivity list = startedActivity(main, NewStadiumListActivity.class);
        assertTrue(idleUntilShown(list, "鹿城体育中心"));
        return list;
    }

    /** The detail of the first venue, tapped in the list. */
    private static SpaceInfoActivity venue() {
        NewStadiumListActivity list = venues();
        // Row 0 opens the first venue's detail, and its address text shows that the detail has
        // loaded.
        tapRow(list.findViewById(R.id.recyclerview), 0);
        SpaceInfoActivity detail = startedActivity(list, SpaceInfoActivity.class);
        assertTrue(idleUntilShown(detail, "温州市鹿城区体育路1号"));
        return detail;
    }

    /** Nearby venues with distance and likes, asked for at the location found. */
    @Test
    public void nearbyVenues() {
        NewStadiumListActivity list = venues();
        // The loop passes each text as the assertion message, so a failing check names the missing
        // text.
        for (String text : new String[]{"滨江篮球馆", "1.2公里", "36"}) assertTrue(text, shows(list, text));
        assertEquals("28.01", sent("getVenueList").fields.get("lat"));
        assertEquals("120.66", sent("getVenueList").fields.get("lng"));
        // the page after the last is empty and ends the list
        assertTrue(idleUntil(() -> "1".equals(sent("getVenueList").fields.get("p"))));
        settle();
        assertEquals(2, timesSent("getVenueList"));
    }

    /** Pulling to refresh shows the first page again in place of the rows shown. */
    @Test
    public void refreshVenues() {
        NewStadiumListActivity list = venues();
        // the next page is asked for once the first page's rows are shown
        assertTrue(idleUntil(() -> timesSent("getVenueList") == 2));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        int rows = adapter.getData().size();
        // onRefresh asks for the first page again and then the next one, which takes the count
        // from 2 to 4. The row count staying the same shows the rows were replaced, not appended.
        list.onRefresh();
        assertTrue(idleUntil(() -> timesSent("getVenueList") == 4));
        assertEquals(rows, adapter.getData().size());
    }

    /** The detail, its map and all its comments. */
    @Test
    public void venueDetailMapComments() {
        SpaceInfoActivity detail = venue();
        for (String text : new String[]{"08:00-22:00", "0577-88886666", "网友评价（2条）", "场地很好，灯光亮"}) {
            assertTrue(text, shows(detail, text));
        }
        detail.findViewById(R.id.dtdh).performClick();
        startedActivity(detail, MapBaiduActivity.class);
        // The map location is checked through BaiduMap log lines. Longitude 120.65 differs from
        // the device's 120.66, so the map is centred on the venue's point rather than the user's.
        assertTrue(ShadowLog.getLogsForTag("BaiduMap").stream().anyMatch(l -> l.msg.contains("28.0") && l.msg.contains("120.65")));
        detail.findViewById(R.id.comment).performClick();
        MyContestActivity comments = startedActivity(detail, MyContestActivity.class);
        assertTrue(idleUntilShown(comments, "周末人有点多"));
        assertFalse(comments.findViewById(R.id.img_line).isShown());
        // venue_id 5 is the first venue's id, passed on from the detail screen to the comment
        // list.
        assertEquals("5", sent("getCommentVenueList").fields.get("venue_id"));
    }

    /** A logged-in user comments on and likes the venue; an empty comment is refused. */
    @Test
    public void commentAndLikeVenue() {
        logIn("7");
        SpaceInfoActivity detail = venue();
        detail.findViewById(R.id.dianzan).performClick();
        // The like count goes from 36 in the list to 37 after the tap, and the like is sent with
        // uid 7.
        assertTrue(idleUntilShown(detail, "37"));
        assertEquals("7", sent("likeVenue").fields.get("uid"));
        clickText(detail, "发表");
        // An empty comment is refused straight away with a toast, so the latest toast is read
        // without idling.
        assertEquals("您未填写内容", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.fbzb, "草皮不错");
        clickText(detail, "发表");
        assertTrue(idleUntilToasted("评论成功"));
        assertEquals("草皮不错", sent("commentVenue").fields.get("content"));
    }
}
