/*
 * Checks a match's live video and the anchor's channel console. The player's calls are read back
 * from the log under the NELivePlayer tag, so order checks compare positions in that log. The
 * console is built directly for race 101 and walks rounds, a match, the anchor's info and the
 * application list. Swapping in the refused dataset partway through a test produces a closed
 * channel.
 */
package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.AnchorApplyActivity;
import com.pelranex.dongbao.app.activity.AnchorInfoActivity;
import com.pelranex.dongbao.app.activity.AnchorManagerActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;
import com.pelranex.dongbao.app.activity.ZhiBoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A match's live video, and the anchor's channel console. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    @Rule
    public final StandIn standIn = standIn().afterEachTest(LiveSupport::cleanUp);

    /** What the NetEase player stand-in was asked, in order. */
    private static List<String> playerCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NELivePlayer")) calls.add(item.msg);
        return calls;
    }

    /**
     * Waits for the 直播入口 label, the match's way into the video.
     */
    private SshdItemActivity openLiveMatch() {
        SshdItemActivity match = LiveSupport.openMatch(LiveSupport.liveList(), "鹿城猛龙", SshdItemActivity.class);
        assertTrue(idleUntilShown(match, "直播入口"));
        return match;
    }

    @Test
    public void watchesTheLiveVideo() {
        SshdItemActivity match = openLiveMatch();
        // The setting button asks for the schedule's channel.
        match.findViewById(R.id.setting).performClick();
        assertTrue(idleUntil(() -> sent("getScheduleChannel") != null));
        assertEquals("601", sent("getScheduleChannel").fields.get("schedule_id"));
        // Waits until the player has been driven or the closed-channel toast appeared; the player
        // screen is then required either way.
        idleUntil(() -> !playerCalls().isEmpty() || toasted("直播间已关闭"));
        ZhiBoPlayerActivity player = opened(match, ZhiBoPlayerActivity.class);
        assertEquals("鹿城猛龙 VS 瓯海联队", player.getTitle().toString());
        // prepared: the dispatcher starts the player; completion: the screen resets and releases it
        assertTrue(idleUntil(() -> playerCalls().contains("release")));
        List<String> calls = playerCalls();
        // start must come after setDataSource, and reset after start, all on the rtmp address
        // ending in schedule 601.
        assertTrue(calls.indexOf("start rtmp://localhost/live/601") > calls.indexOf("setDataSource rtmp://localhost/live/601"));
        assertTrue(calls.indexOf("reset") > calls.indexOf("start rtmp://localhost/live/601"));
    }

    @Test
    public void reportsAClosedChannel() throws Exception {
        SshdItemActivity match = openLiveMatch();
        // The refused dataset is loaded after the match shows, so only the channel request fails.
        startServer("src/test/resources/live/refused");
        match.findViewById(R.id.setting).performClick();
        assertTrue(idleUntilToasted("直播间已关闭"));
    }

    @Test
    public void managesChannelsAndAnchorApplications() {
        // nothing in the app opens the console; it is started for a race by its id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorManagerActivity.class).putExtra("race_id", "101");
        AnchorManagerActivity races = Robolectric.buildActivity(AnchorManagerActivity.class, intent).setup().get();
        assertTrue(idleUntilShown(races, "第一轮"));
        // The intent's race_id is sent as rid.
        assertEquals("101", sent("getScheduleListVersion").fields.get("rid"));
        clickRow(races, "第一轮");
        assertTrue(idleUntilShown(races, "瓯海联队"));
        clickRow(races, "瓯海联队");

        AnchorInfoActivity info = opened(races, AnchorInfoActivity.class);
        assertTrue(idleUntilShown(info, "解说老周"));
        // Switching the record status on sends openChannelVideo for schedule 601.
        info.findViewById(R.id.record_status_sb).performClick();
        assertTrue(idleUntilToasted("录像已开启"));
        assertEquals("601", sent("openChannelVideo").fields.get("schedule_id"));

        info.findViewById(R.id.anchor_apply_list).performClick();
        AnchorApplyActivity applies = opened(info, AnchorApplyActivity.class);
        assertTrue(idleUntilShown(applies, "等待审核的主播"));
        clickRow(applies, "等待审核的主播");
        assertTrue(idleUntilShown(applies, "王解说"));
        // Passing the first listed application sends its apply_id 81.
        applies.findViewById(R.id.tv_passe).performClick();
        assertTrue(idleUntilToasted("已同意"));
        assertEquals("81", sent("agreeAnchorApply").fields.get("apply_id"));
    }
}
