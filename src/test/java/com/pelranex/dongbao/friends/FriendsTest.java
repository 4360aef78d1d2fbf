package com.pelranex.dongbao.friends;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.FriendsApplyActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewSearchFriendsActivity;
import com.pelranex.dongbao.app.activity.UserDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The friends tab (好友) and the screens it opens: the friend list, user search, friend requests. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Rule
    public final StandIn standIn = standIn();

    /** Logs in, opens the launcher and taps the 好友 tab. */
    private NewMainActivity friendsTab() {
        logIn("7");
        NewMainActivity main = launchMain();
        clickTab(main, "好友");
        assertTrue(idleUntil(() -> sent("getMyFriendList") != null && shows(main, "张伟")));
        return main;
    }

    /** The tab lists my friends under their pinyin letters; a long press deletes one. */
    @Test
    public void friendListAndDelete() {
        NewMainActivity main = friendsTab();
        View root = main.getWindow().getDecorView();
        assertEquals(1, withText(root, "L").size());
        assertEquals(1, withText(root, "8号球员").size());

        ListView list = main.findViewById(R.id.friend_list);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> sent("delFriend") != null));
        assertEquals("3", sent("delFriend").fields.get("id"));
        assertTrue(idleUntilToasted("删除成功"));
    }

    /** 添加好友 opens the search; a keyword finds users and a row opens the user's page. */
    @Test
    public void searchUsers() {
        NewMainActivity main = friendsTab();
        main.findViewById(R.id.friend_add).performClick();
        NewSearchFriendsActivity search = startedActivity(main, NewSearchFriendsActivity.class);
        type(search, R.id.keyword, "13800000005");
        search.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilShown(search, "陈晨"));
        assertEquals("13800000005", sent("getUserByPhone").fields.get("keyword"));
        assertEquals("7", sent("getUserByPhone").fields.get("uid"));

        ((View) withText(search.getWindow().getDecorView(), "陈晨").get(0).getParent().getParent()).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("5", profile.getStringExtra(UserDataActivity.ARG_USER_ID));
    }

    /**
     * A search with more pages asks for the next page at the end of the list; a new search starts again from
     * the first page: its users replace those of the last.
     */
    @Test
    public void newSearchReplacesTheLast() throws Exception {
        startServerOver("src/test/resources/friends");
        NewSearchFriendsActivity search = org.robolectric.Robolectric.buildActivity(NewSearchFriendsActivity.class).setup().get();
        type(search, R.id.keyword, "138");
        search.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntilShown(search, "跑友1"));
        ((RecyclerView) search.findViewById(R.id.recyclerview)).scrollToPosition(9);
        assertTrue(idleUntil(() -> "1".equals(sent("getUserByPhone").fields.get("p"))));
        type(search, R.id.keyword, "13800000005");
        search.findViewById(R.id.right_txt).performClick();
        assertTrue(idleUntil(() -> shows(search, "陈晨") && !shows(search, "跑友1")));
    }

    /** An empty keyword is refused before any request. */
    @Test
    public void searchWithoutKeyword() {
        NewSearchFriendsActivity search = org.robolectric.Robolectric.buildActivity(NewSearchFriendsActivity.class).setup().get();
        search.findViewById(R.id.right_txt).performClick();
        assertEquals("关键字未填", ShadowToast.getTextOfLatestToast());
        assertNull(sent("getUserByPhone"));
    }

    /** 好友请求 lists the requests; 同意 and its confirm send the request's id. */
    @Test
    public void agreeFriendRequest() {
        NewMainActivity main = friendsTab();
        main.findViewById(R.id.friend_apply).performClick();
        FriendsApplyActivity apply = startedActivity(main, FriendsApplyActivity.class);
        assertTrue(idleUntilShown(apply, "跑者小陈"));
        assertEquals(1, withText(apply.getWindow().getDecorView(), "好友请求").size());

        clickText(apply, "同意");
        clickInDialog("确定");
        assertTrue(idleUntil(() -> sent("agreeFriend") != null));
        assertEquals("11", sent("agreeFriend").fields.get("id"));
        assertTrue(idleUntilToasted("已同意"));
    }
}
