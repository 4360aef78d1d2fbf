package com.pelranex.dongbao.pay;

import static com.pelranex.dongbao.pay.WalletJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MapBaiduActivity;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewStadiumListActivity;
import com.pelranex.dongbao.app.activity.SpaceInfoActivity;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.ApiServerStandIn;

/** Venues VN1-VN3: 发现 > 运动场馆, a venue's detail, map, comments and like. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    @Before
    public void setUp() throws IOException {
        UserPreferences.INSTANCE.reset();
        JobSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.01);
        here.setLongitude(120.66);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** The venue list reached from 发现 > 运动场馆, loaded at the device's location. */
    private static NewStadiumListActivity venues() {
        NewMainActivity main = JobSupport.launchMain();
        ((android.view.ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(3).performClick();
        JobSupport.idleUntil(() -> true);
        main.findViewById(R.id.btn_ydcg).performClick();
        NewStadiumListActivity list = JobSupport.startedActivity(main, NewStadiumListActivity.class);
        assertTrue(JobSupport.idleUntil(() -> shows(list, "鹿城体育中心")));
        return list;
    }

    /** The detail of the first venue, tapped in the list. */
    private static SpaceInfoActivity venue() {
        NewStadiumListActivity list = venues();
        JobSupport.tapRow(list.findViewById(R.id.recyclerview), 0);
        SpaceInfoActivity detail = JobSupport.startedActivity(list, SpaceInfoActivity.class);
        assertTrue(JobSupport.idleUntil(() -> shows(detail, "温州市鹿城区体育路1号")));
        return detail;
    }

    /** VN1: nearby venues with distance and likes, asked for at the location found. */
    @Test
    public void nearbyVenues() {
        NewStadiumListActivity list = venues();
        for (String text : new String[]{"滨江篮球馆", "1.2公里", "36"}) assertTrue(text, shows(list, text));
        assertEquals("28.01", JobSupport.sent("getVenueList").fields.get("lat"));
        assertEquals("120.66", JobSupport.sent("getVenueList").fields.get("lng"));
    }

    /** VN2: the detail, its map and all its comments. */
    @Test
    public void venueDetailMapComments() {
        SpaceInfoActivity detail = venue();
        for (String text : new String[]{"08:00-22:00", "0577-88886666", "网友评价（2条）", "场地很好，灯光亮"}) {
            assertTrue(text, shows(detail, text));
        }
        detail.findViewById(R.id.dtdh).performClick();
        JobSupport.startedActivity(detail, MapBaiduActivity.class);
        assertTrue(ShadowLog.getLogsForTag("BaiduMap").stream().anyMatch(l -> l.msg.contains("28.0") && l.msg.contains("120.65")));
        detail.findViewById(R.id.comment).performClick();
        MyContestActivity comments = JobSupport.startedActivity(detail, MyContestActivity.class);
        assertTrue(JobSupport.idleUntil(() -> shows(comments, "周末人有点多")));
        assertEquals("5", JobSupport.sent("getCommentVenueList").fields.get("venue_id"));
    }

    /** VN3: a logged-in user comments on and likes the venue; an empty comment is refused. */
    @Test
    public void commentAndLikeVenue() {
        JobSupport.logIn("7");
        SpaceInfoActivity detail = venue();
        detail.findViewById(R.id.dianzan).performClick();
        assertTrue(JobSupport.idleUntil(() -> shows(detail, "37")));
        assertEquals("7", JobSupport.sent("likeVenue").fields.get("uid"));
        JobSupport.clickText(detail, "发表");
        assertEquals("您未填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.fbzb)).setText("草皮不错");
        JobSupport.clickText(detail, "发表");
        assertTrue(JobSupport.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("草皮不错", JobSupport.sent("commentVenue").fields.get("content"));
    }
}
