/*
 * Tests of a user's page (friend request, private message), the private chat and the new-message
 * notification. These tests use no StandIn rule. Each one starts the server itself with
 * startServer, choosing its data, and tearDown stops it. applyFriend() holds the steps shared by
 * the accepted and refused request tests, which differ only in the data served. Incoming chat
 * messages are injected with EMChatManager.reportMessage.
 */
package com.pelranex.dongbao.friends;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatAllHistoryActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.UserDataActivity;
import com.pelranex.dongbao.app.chat.NChatActivity;
import com.pelranex.dongbao.bean.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServerStandIn;

/** A user's page (加好友, 私信), the private chat and the new-message notification. */
@RunWith(RobolectricTestRunner.class)
public class UserChatTest {
    @After
    public void tearDown() {
        // @After runs even when a test fails, so no server outlives the test that started it.
        ApiServerStandIn.stop();
    }

    /** The page of user 5 as the search result row opens it, logged in; 加好友 and its 是 tapped. */
    private UserDataActivity applyFriend() {
        logIn("7");
        UserDataActivity page = Robolectric.buildActivity(UserDataActivity.class,
                new Intent().putExtra(UserDataActivity.ARG_USER_ID, "5")).setup().get();
        assertTrue(idleUntilShown(page, "跑者小陈"));
        assertFalse(page.findViewById(R.id.rl_sport_data).isShown());
        page.findViewById(R.id.rlv_friend_add).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text names the user loaded from the profile, which shows that the page
        // finished loading before the tap.
        assertEquals("是否添加跑者小陈为好友?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the request and for a new dialog to replace the confirm; callers then read the
        // server's answer from that latest dialog.
        assertTrue(idleUntil(() -> sent("applyFriend") != null && ShadowDialog.getLatestDialog() != confirm));
        // fid is the id of the page's user, given to the page as ARG_USER_ID.
        assertEquals("5", sent("applyFriend").fields.get("fid"));
        return page;
    }

    /** The request is sent and confirmed. */
    @Test
    public void addFriend() throws Exception {
        startServer();
        applyFriend();
        // With the default data the result dialog shows the success text.
        assertEquals("申请已成功发送", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** A refused request shows the server's reason. */
    @Test
    public void addFriendRefused() throws Exception {
        // The friends data answers the request with a refusal, and its message is shown as is.
        startServer("src/test/resources/friends");
        applyFriend();
        assertEquals("已经申请过了", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** 私信 on a friend's page opens the chat with that user, listing what they sent; a typed message is sent and listed. */
    @Test
    public void chatWithFriend() throws Exception {
        startServer();
        logIn("7");
        UserDataActivity page = Robolectric.buildActivity(UserDataActivity.class,
                new Intent().putExtra(UserDataActivity.ARG_USER_ID, "2")).setup().get();
        // msgClick takes the user as a bean, so one is built by hand with only the id and nickname
        // that the chat needs.
        UserBean friend = new UserBean();
        friend.setId("2");
        friend.setNickname("张伟");
        // Reported before the chat opens, so the conversation already holds this message when the
        // chat lists it.
        EMChatManager.getInstance().reportMessage("2", "今晚训练吗？");
        page.msgClick(friend);
        NChatActivity chat = startedActivity(page, NChatActivity.class);
        assertTrue(idleUntilShown(chat, "今晚训练吗？"));

        type(chat, R.id.chat_input, "周六一起跑步？");
        chat.findViewById(R.id.chat_send).performClick();
        assertTrue(idleUntilShown(chat, "周六一起跑步？"));
        // Sending clears the input box.
        assertEquals("", text(chat, R.id.chat_input));
        List<EMMessage> messages = EMChatManager.getInstance().getConversation("2").getAllMessages();
        // The last message in the conversation is the one just sent, addressed to user 2.
        assertEquals("2", messages.get(messages.size() - 1).getTo());
        // No toast yet, so the toast checked after the next send can only come from the empty
        // send.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The input is now empty, so this send is refused with a toast.
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("您未填写内容", ShadowToast.getTextOfLatestToast());
    }

    /** With the launcher open, a message from user 3 posts 您有新消息, which opens the chat history. */
    @Test
    public void newMessageNotification() throws Exception {
        startServer();
        logIn("7");
        launchMain();
        EMChatManager.getInstance().reportMessage("3", "周日比赛见");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until exactly one notification is posted for the reported message.
        assertTrue(idleUntil(() -> shadowOf(manager).size() == 1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您有新消息", shadowOf(notification).getContentText().toString());
        // contentIntent is a PendingIntent; its shadow gives back the Intent it wraps.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatAllHistoryActivity.class.getName(), open.getComponent().getClassName());
        ChatAllHistoryActivity history = Robolectric.buildActivity(ChatAllHistoryActivity.class, open).setup().get();
        // The history lists the sender's id with the unread count, 1.
        assertFalse(withText(history.getWindow().getDecorView(), "3 (1)").isEmpty());
    }
}
