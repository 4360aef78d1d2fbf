package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqMessageActivity;
import com.pelranex.dongbao.app.activity.NewTyqMessageCommentActivity;
import com.pelranex.dongbao.app.activity.NewTyqMessageDzActivity;
import com.pelranex.dongbao.app.activity.NewTyqMyNoteActivity;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** Circle messages (NewTyqMessageActivity): comments on me, likes on me, my posts. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Before
    public void setUp() throws Exception {
        UserPreferences.instance.reset();
        startServerOver("src/test/resources/community/shared");
        logIn("7");
    }

    @After
    public void tearDown() {
        ApiServerStandIn.stop();
    }

    /** C9: the message icon shows the count; its screen lists the comments (a tap opens the post at the comment) and the likes. */
    @Test
    public void commentsAndLikes() {
        NewMainActivity main = CommunityTest.circleTab();
        assertTrue(idleUntil(() -> !withText(main.getWindow().getDecorView(), "3").isEmpty()));
        main.findViewById(R.id.base_message).performClick();
        NewTyqMessageActivity messages = startedActivity(main, NewTyqMessageActivity.class);
        assertTrue(idleUntil(() -> !withText(messages.getWindow().getDecorView(), "2").isEmpty()));

        messages.findViewById(R.id.qz_pl).performClick();
        NewTyqMessageCommentActivity comments = startedActivity(messages, NewTyqMessageCommentActivity.class);
        assertTrue(idleUntil(() -> !withText(comments.getWindow().getDecorView(), "算我一个").isEmpty()));
        assertEquals(1, withText(comments.getWindow().getDecorView(), "我的帖子").size());
        CommunityTest.tap(withText(comments.getWindow().getDecorView(), "算我一个").get(0));
        NewTyqNoteDetailActivity post = startedActivity(comments, NewTyqNoteDetailActivity.class);
        assertTrue(idleUntil(() -> !withText(post.getWindow().getDecorView(), "周末约球，鹿城体育中心见").isEmpty()));
        assertEquals("21", sent("getCircleNoteData").fields.get("note_id"));
        assertEquals("41", sent("getCircleNoteData").fields.get("comment_id"));

        messages.findViewById(R.id.qz_dz).performClick();
        NewTyqMessageDzActivity likes = startedActivity(messages, NewTyqMessageDzActivity.class);
        assertTrue(idleUntil(() -> !withText(likes.getWindow().getDecorView(), "李娜").isEmpty()));
        assertEquals(1, withText(likes.getWindow().getDecorView(), "我的第一条帖子").size());
    }

    /** C9 (with C3, C4): 我的帖子 lists my posts; I like one and delete it. */
    @Test
    public void myPosts() {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.base_message).performClick();
        NewTyqMessageActivity messages = startedActivity(main, NewTyqMessageActivity.class);
        messages.findViewById(R.id.qz_my_tz).performClick();
        NewTyqMyNoteActivity mine = startedActivity(messages, NewTyqMyNoteActivity.class);
        View root = mine.getWindow().getDecorView();
        assertTrue(idleUntil(() -> !withText(root, "我的第一条帖子").isEmpty()));

        mine.findViewById(R.id.tyq_list_gz).performClick();
        assertTrue(idleUntil(() -> !withText(root, "2").isEmpty()));
        assertEquals("22", sent("addCircleNoteSupport").fields.get("note_id"));

        mine.findViewById(R.id.tyq_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").get(0).performClick();
        assertTrue(idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("22", sent("delMyCircleNote").fields.get("note_id"));
    }
}
