/*
 * Runs one long scenario on a post's page, reached from the hot list with user 7 logged in:
 * reading the comments, commenting on the post, replying to a comment and deleting my own. The
 * steps share one screen and must run in order. Before each tap the test waits for the comment it
 * taps to be shown again.
 */
package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqNoteDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A post's page (NewTyqNoteDetailActivity): the post and its comments, commenting, replying, deleting my comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NoteTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/community/shared").loggedIn("7");

    /** A post opens with its comments and replies; I comment, reply to a comment and delete my own. */
    @Test
    public void readCommentReplyDelete() {
        NewMainActivity main = CommunityTest.circleTab();
        CommunityTest.postRow(main.getWindow().getDecorView(), "周末约球，鹿城体育中心见").performClick();
        NewTyqNoteDetailActivity note = startedActivity(main, NewTyqNoteDetailActivity.class);
        View root = note.getWindow().getDecorView();
        assertTrue(idleUntil(() -> !withText(root, "算我一个").isEmpty()));
        assertEquals("21", sent("getCircleNoteData").fields.get("note_id"));
        // A reply shows as its author, 回复： and the user replied to.
        assertEquals(1, withText(root, "老王 回复：陈晨").size());
        assertEquals(1, withText(root, "好，九点开始").size());

        // R.id.tyq_list_xx starts a comment on the post itself, so no comment_id is sent.
        note.findViewById(R.id.tyq_list_xx).performClick();
        type(note, R.id.fbzb, "我也去");
        note.findViewById(R.id.fb).performClick();
        assertTrue(idleUntilToasted("评论成功"));
        assertEquals("我也去", sent("commentCircleNote").fields.get("content"));
        assertEquals("21", sent("commentCircleNote").fields.get("note_id"));
        assertNull(sent("commentCircleNote").fields.get("comment_id"));

        assertTrue(idleUntil(() -> !withText(root, "算我一个").isEmpty()));
        // Tapping comment 41 makes the next send a reply, with both comment_id and f_comment_id
        // set to 41.
        clickNearestClickable(note, "算我一个");
        type(note, R.id.fbzb, "几号场？");
        note.findViewById(R.id.fb).performClick();
        // The earlier request also recorded commentCircleNote, so the wait is for the content of
        // this second one.
        assertTrue(idleUntil(() -> "几号场？".equals(sent("commentCircleNote").fields.get("content"))));
        assertEquals("41", sent("commentCircleNote").fields.get("comment_id"));
        assertEquals("41", sent("commentCircleNote").fields.get("f_comment_id"));

        assertTrue(idleUntil(() -> !withText(root, "记得带球").isEmpty()));
        // Tapping my own comment 记得带球 opens a list dialog; picking item 1 deletes comment 43.
        clickNearestClickable(note, "记得带球");
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // performItemClick needs a view, so one is built from the adapter for position 1.
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        assertTrue(idleUntilToasted("删除成功"));
        assertEquals("43", sent("delMyCircleComment").fields.get("comment_id"));
    }
}
