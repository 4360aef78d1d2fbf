/*
 * Checks the share sheet's outcome from the team, race and venue screens, and the venue's map
 * screen. Each test sets BiliShare's answer with setAnswerForTest, and the rule puts it back to
 * SUCCESS after each test, so a FAILED answer never carries into the next one. Outcomes are read
 * from the latest toast and from log lines under the BiliShare and BaiduMap tags.
 */
package com.pelranex.dongbao.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bilibili.socialize.share.core.BiliShare;
import com.google.gson.Gson;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.bean.NewStadiumListBean;
import com.pelranex.dongbao.common.ApiConfig;
import com.pelranex.dongbao.race.RaceInfoTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a team, a race or a venue through the share sheet; a venue on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndMapTest {

    @Rule
    public final JobSupport.StandIn standIn = JobSupport.standInOver("src/test/resources/share")
            .afterEachTest(() -> BiliShare.setAnswerForTest(BiliShare.SUCCESS));

    @Test
    public void aTeamIsSharedFromItsScreen() {
        // as a team push or ActivityNavigator.startTeamInfoById opens it
        TeamInfoActivity team = Robolectric.buildActivity(TeamInfoActivity.class, new Intent().putExtra("id", "21")).setup().get();

        team.findViewById(R.id.share).performClick();
        // 复制链接 is an item in the share dialog; with the default SUCCESS answer the screen toasts
        // 分享成功.
        JobSupport.clickInDialog("复制链接");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRaceIsSharedWithItsNamesLinkAndBanner() {
        RaceInfoActivity race = RaceInfoTest.openRace(0);

        race.findViewById(R.id.share).performClick();
        JobSupport.clickInDialog("复制链接");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share parameters are checked through the BiliShare log line. Its image is the race
        // banner path appended to ApiConfig.apiBaseUrl.
        assertTrue(ShadowLog.getLogsForTag("BiliShare").stream().anyMatch(log -> log.msg.endsWith(
                "title=温州业余足球联赛 content=2025温州市业余足球联赛 targetUrl=http://admin.share-portal.example/index.php?m=Home&c=Share&a=Index&id=101 image="
                        + ApiConfig.apiBaseUrl + "upload/race1.png")));
    }

    @Test
    public void aFailedShareOfAVenueSaysSo() {
        // The answer is set before the venue opens; the rule restores SUCCESS afterwards.
        BiliShare.setAnswerForTest(BiliShare.FAILED);
        SpaceInfoActivity venue = openVenue();

        JobSupport.clickText(venue, "分享");
        JobSupport.clickInDialog("更多分享");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVenueShowsOnTheMap() {
        SpaceInfoActivity venue = openVenue();
        // The details request sends the id 31 from the list row.
        assertEquals("31", JobSupport.sent("getVenueData").fields.get("venue_id"));

        JobSupport.clickText(venue, "地图导航");
        JobSupport.startedActivity(venue, MapBaiduActivity.class);
        // The map screen must log a marker added at the venue's coordinates.
        assertTrue(ShadowLog.getLogsForTag("BaiduMap").stream()
                .anyMatch(log -> log.msg.startsWith("addOverlay marker at 27.9939,120.6672")));
    }

    /** The venue screen as the venue list opens it, once its details are shown. */
    private static SpaceInfoActivity openVenue() {
        // The row carries only id, name and distance under the inf extra; the screen asks for the
        // rest by id, as getVenueData shows.
        NewStadiumListBean row = new Gson().fromJson("{\"id\":\"31\",\"name\":\"温州体育中心\",\"distance\":\"1.2\"}", NewStadiumListBean.class);
        SpaceInfoActivity venue = Robolectric.buildActivity(SpaceInfoActivity.class,
                new Intent().putExtra("inf", row)).setup().get();
        // Waits until the name is on screen before returning the venue.
        assertTrue(JobSupport.idleUntilShown(venue, "温州体育中心"));
        return venue;
    }
}
