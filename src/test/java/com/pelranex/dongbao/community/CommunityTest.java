package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.ImagePagerActivity;
import com.pelranex.dongbao.app.activity.LoginActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 体育圈 tab (NewTyqFragment): hot circles and posts, my circles, likes, deletes and images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommunityTest {
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/community/shared");

    /** Opens the launcher and taps the 体育圈 tab; waits for the hot page's posts. */
    static NewMainActivity circleTab() {
        NewMainActivity main = launchMain();
        clickTab(main, "体育圈");
        assertTrue(idleUntilShown(main, "周末约球，鹿城体育中心见"));
        return main;
    }

    /** The post row that shows the text. */
    static View postRow(View root, String content) {
        View v = withText(root, content).get(0);
        while (v.findViewById(R.id.tyq_list_gz) == null) v = (View) v.getParent();
        return v;
    }

    /** The hot page shows the ad, the hot circles and the newest posts. */
    @Test
    public void hotCirclesAndPosts() {
        View root = circleTab().getWindow().getDecorView();
        assertEquals(1, withText(root, "128人").size());
        assertFalse(withText(root, "跑者小陈").isEmpty());
        assertNotNull(sent("getCircleAdList"));
        assertEquals("0", sent("circleIndex").fields.get("p"));
    }

    /** With no posts yet, the hot page still shows the hot circles. */
    @Test
    public void hotCirclesWithoutPosts() throws Exception {
        startServerOver("src/test/resources/community/noposts");
        NewMainActivity main = launchMain();
        clickTab(main, "体育圈");
        assertTrue(idleUntilShown(main, "128人"));
    }

    /** A later page adds its posts under the one hot-circle row. */
    @Test
    public void laterPagesAddOnlyPosts() throws Exception {
        startServerOver("src/test/resources/community/hotpages");
        NewMainActivity main = circleTab();
        assertTrue(idleUntilShown(main, "第二页的帖子"));
        assertEquals(1, withText(main.getWindow().getDecorView(), "128人").size());
    }

    /** A post longer than eight lines offers 全文; a short one doesn't. */
    @Test
    public void longPostsOfferTheFullText() throws Exception {
        startServerOver("src/test/resources/community/longpost");
        View root = circleTab().getWindow().getDecorView();
        assertTrue(idleUntil(() -> postRow(root, LONG_POST).findViewById(R.id.tyq_list_all_content).isShown()));
        assertFalse(postRow(root, "周末约球，鹿城体育中心见").findViewById(R.id.tyq_list_all_content).isShown());
    }

    /** The ten-line post of the test data. */
    static final String LONG_POST = "第1行\n第2行\n第3行\n第4行\n第5行\n第6行\n第7行\n第8行\n第9行\n第10行";

    /** 我的圈子 lists the circles I follow and their posts. */
    @Test
    public void myCircles() {
        logIn("7");
        NewMainActivity main = circleTab();
        clickText(main, "我的圈子");
        assertTrue(idleUntilShown(main, "今晚篮球馆有空场"));
        assertEquals(1, withText(main.getWindow().getDecorView(), "45人").size());
        assertEquals("7", sent("circleMyIndex").fields.get("uid"));
    }

    /** With nobody logged in, 我的圈子 sends the user to login instead. */
    @Test
    public void myCirclesNeedLogin() {
        NewMainActivity main = circleTab();
        clickText(main, "我的圈子");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The like icon sends the like and counts it. */
    @Test
    public void likePost() {
        logIn("7");
        NewMainActivity main = circleTab();
        TextView like = postRow(main.getWindow().getDecorView(), "周末约球，鹿城体育中心见").findViewById(R.id.tyq_list_gz);
        assertEquals("5", like.getText().toString());
        like.performClick();
        assertTrue(idleUntil(() -> "6".equals(like.getText().toString())));
        assertEquals("21", sent("addCircleNoteSupport").fields.get("note_id"));
    }

    /** My own post has 删除; after the confirm the post is deleted and the list reloads. */
    @Test
    public void deleteMyPost() {
        logIn("7");
        NewMainActivity main = circleTab();
        View row = postRow(main.getWindow().getDecorView(), "我的第一条帖子");
        assertEquals(View.GONE, postRow(main.getWindow().getDecorView(), "周末约球，鹿城体育中心见").findViewById(R.id.tyq_delete).getVisibility());
        row.findViewById(R.id.tyq_delete).performClick();
        clickInDialog("确定");
        assertTrue(idleUntilToasted("删除成功"));
        assertEquals("22", sent("delMyCircleNote").fields.get("note_id"));
    }

    /** An image in a post opens the full-screen pager at that image. */
    @Test
    public void postImagesFullScreen() {
        NewMainActivity main = circleTab();
        ViewGroup grid = postRow(main.getWindow().getDecorView(), "周末约球，鹿城体育中心见").findViewById(R.id.pictures);
        grid.getChildAt(1).performClick();
        ImagePagerActivity pager = startedActivity(main, ImagePagerActivity.class);
        assertEquals("2/2", text(pager, R.id.image_indicator));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.image_pager)).getCurrentItem());
    }
}
