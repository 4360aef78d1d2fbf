package com.pelranex.dongbao.live;

import static com.pelranex.dongbao.JobSupport.idleUntil;
import static com.pelranex.dongbao.JobSupport.sent;
import static com.pelranex.dongbao.live.LiveSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MyLikeSshdActivity;
import com.pelranex.dongbao.app.activity.SshdItemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServerStandIn;

/** Job D14: 我的关注, the live matches the user follows (a screen that nothing in the app opens). */
@RunWith(RobolectricTestRunner.class)
public class MyLikeSshdTest {
    @Before
    public void setUp() throws Exception {
        JobSupport.startServer();
    }

    @After
    public void tearDown() {
        LiveSupport.cleanUp();
        ApiServerStandIn.stop();
    }

    @Test
    public void d14ListsUnfollowsAndOpensFollowedMatches() {
        JobSupport.logIn("7");
        MyLikeSshdActivity likes = Robolectric.buildActivity(MyLikeSshdActivity.class).setup().get();
        assertTrue(idleUntil(() -> shows(likes, "鹿城猛龙")));
        assertEquals("7", sent("getRaceEventLikeList").fields.get("uid"));

        likes.findViewById(R.id.star_img).performClick();
        assertTrue(idleUntil(() -> LiveSupport.toasted("操作成功")));
        assertEquals("601", sent("delRaceEventLike").fields.get("race_schedule_id"));

        likes.findViewById(R.id.sshd_main_item).performClick();
        SshdItemActivity match = LiveSupport.opened(likes, SshdItemActivity.class);
        assertTrue(shows(match, "瓯海联队"));
    }
}
