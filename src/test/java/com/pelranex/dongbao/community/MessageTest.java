/*
 * Drives the circle message screens reached from the 体育圈 tab, checking the text each screen shows
 * and the fields of the requests it sent. Each screen is reached by passing the screen before it
 * to startedActivity, so a screen is only inspected after the click that opens it. The rule backs
 * every test with the shared community resources, and the long-post test restarts the server over
 * its own directory before building the my-posts activity directly. Row lookup and the long-post
 * text come from CommunityTest, so changes there also affect these tests.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Circle messages (NewTyqMessageActivity): comments on me, likes on me, my posts. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/community/shared").loggedIn("7");

    /** The message icon shows the count; its screen lists the comments (a tap opens the post at the comment) and the likes. */
    @Test
    public void commentsAndLikes() {
        NewMainActivity main = CommunityTest.circleTab();
        // The "3" is taken as the message count on the main screen; the wait checks only that such
        // text is shown, not which view shows it.
        assertTrue(idleUntilShown(main, "3"));
        main.findViewById(R.id.base_message).performClick();
        NewTyqMessageActivity messages = startedActivity(main, NewTyqMessageActivity.class);
        // Here the "2" on the messages screen is the figure awaited before any entry is tapped.
        assertTrue(idleUntilShown(messages, "2"));

        messages.findViewById(R.id.qz_pl).performClick();
        NewTyqMessageCommentActivity comments = startedActivity(messages, NewTyqMessageCommentActivity.class);
        assertTrue(idleUntilShown(comments, "算我一个"));
        // 我的帖子 must appear exactly once, so a row that repeats the post's label fails the test.
        assertEquals(1, withText(comments.getWindow().getDecorView(), "我的帖子").size());
        // The comment text is tapped through its nearest clickable ancestor, because the row
        // rather than the text opens the post.
        clickNearestClickable(comments, "算我一个");
        NewTyqNoteDetailActivity post = startedActivity(comments, NewTyqNoteDetailActivity.class);
        assertTrue(idleUntilShown(post, "周末约球，鹿城体育中心见"));
        // Opening a post from a comment must send both the post id 21 and the comment id 41 with
        // getCircleNoteData.
        assertEquals("21", sent("getCircleNoteData").fields.get("note_id"));
        assertEquals("41", sent("getCircleNoteData").fields.get("comment_id"));

        // The messages activity is still used after it started the comment screen, so the likes
        // list is opened from the same instance.
        messages.findViewById(R.id.qz_dz).performClick();
        NewTyqMessageDzActivity likes = startedActivity(messages, NewTyqMessageDzActivity.class);
        assertTrue(idleUntilShown(likes, "李娜"));
        assertEquals(1, withText(likes.getWindow().getDecorView(), "我的第一条帖子").size());
    }

    /** 我的帖子 lists my posts; I like one and delete it. */
    @Test
    public void myPosts() {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.base_message).performClick();
        NewTyqMessageActivity messages = startedActivity(main, NewTyqMessageActivity.class);
        messages.findViewById(R.id.qz_my_tz).performClick();
        NewTyqMyNoteActivity mine = startedActivity(messages, NewTyqMyNoteActivity.class);
        View root = mine.getWindow().getDecorView();
        assertTrue(idleUntil(() -> !withText(root, "我的第一条帖子").isEmpty()));

        // The first like view in the activity belongs to post 22, the id the request must carry;
        // the wait for a "2" is the like count shown after the tap.
        mine.findViewById(R.id.tyq_list_gz).performClick();
        assertTrue(idleUntil(() -> !withText(root, "2").isEmpty()));
        assertEquals("22", sent("addCircleNoteSupport").fields.get("note_id"));

        mine.findViewById(R.id.tyq_delete).performClick();
        // The delete only goes out after 确定 in the confirm dialog, and it must carry note id 22.
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        assertEquals("22", sent("delMyCircleNote").fields.get("note_id"));
    }

    /** Of my posts, the one longer than eight lines offers 全文. */
    @Test
    public void myLongPostOffersTheFullText() throws Exception {
        startServerOver("src/test/resources/community/longpost");
        // Built directly rather than through the tab, so only the my-posts requests are made
        // against the longpost resources.
        NewTyqMyNoteActivity mine = Robolectric.buildActivity(NewTyqMyNoteActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(idleUntilShown(mine, "我的第一条帖子"));
        // The ten-line post's row must show its 全文 view, while the short post's row must not.
        assertTrue(idleUntil(() -> CommunityTest.postRow(root, CommunityTest.LONG_POST).findViewById(R.id.tyq_list_all_content).isShown()));
        assertFalse(CommunityTest.postRow(root, "我的第一条帖子").findViewById(R.id.tyq_list_all_content).isShown());
    }
}
