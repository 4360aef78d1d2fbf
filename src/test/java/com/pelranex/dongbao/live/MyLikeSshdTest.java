/*
 * Drives the followed-matches screen as user 7 from start to finish. It waits for the list from
 * getRaceEventLikeList, taps the star to unfollow, then taps the match row and checks the match
 * screen that opens. Each request is checked by the fields sent() holds for its name.
 */
package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MyLikeSshdActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的关注, the live matches the user follows (a screen that nothing in the app opens). */
@RunWith(RobolectricTestRunner.class)
public class MyLikeSshdTest {
    @Rule
    public final StandIn standIn = standIn().afterEachTest(LiveSupport::cleanUp);

    @Test
    public void listsUnfollowsAndOpensFollowedMatches() {
        logIn("7");
        MyLikeSshdActivity likes = Robolectric.buildActivity(MyLikeSshdActivity.class).setup().get();
        assertTrue(idleUntilShown(likes, "鹿城猛龙"));
        assertEquals("7", sent("getRaceEventLikeList").fields.get("uid"));

        // The star tap unfollows the listed match, so the race_schedule_id sent must be 601, the
        // id of the row loaded above.
        likes.findViewById(R.id.star_img).performClick();
        assertTrue(idleUntilToasted("操作成功"));
        assertEquals("601", sent("delRaceEventLike").fields.get("race_schedule_id"));

        likes.findViewById(R.id.sshd_main_item).performClick();
        SshdItemActivity match = opened(likes, SshdItemActivity.class);
        assertTrue(shows(match, "瓯海联队"));
    }
}
