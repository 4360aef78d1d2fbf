package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqFbActivity;
import com.pelranex.dongbao.bean.BaseTyqBean;
import com.pelranex.dongbao.common.UserPreferences;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** Posting to a circle (NewTyqFbActivity): text, images from the picker and the located city. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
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

    /** C7: 发布 on the tab; text, an image picked from the gallery and the city go up; the image first. */
    @Test
    public void postWithImageAndCity() {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.tyq_fb).performClick();
        NewTyqFbActivity post = startedActivity(main, NewTyqFbActivity.class);
        ((EditText) post.findViewById(R.id.tz_content)).setText("新球场开放了");

        post.findViewById(R.id.tz_add_image).performClick();
        PictureSelectorActivity picker = startedActivity(post, PictureSelectorActivity.class);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/upload/banner1.png"))));
        assertEquals(1, ((android.view.ViewGroup) post.findViewById(R.id.recyclerView)).getChildCount());

        AMapLocation location = new AMapLocation("lbs");
        location.setCity("温州市");
        post.onLocationChanged(location);

        post.findViewById(R.id.base_fb).performClick();
        assertTrue(idleUntil(() -> "帖子发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sent("uploadAddCirclePic").fields.get("photo").endsWith(" bytes>"));
        ApiServerStandIn.Received note = sent("addCircleNote");
        assertEquals("新球场开放了", note.fields.get("content"));
        assertEquals("upload/banner2.png", note.fields.get("image"));
        assertEquals("温州市", note.fields.get("area"));
        assertEquals("1", note.fields.get("circle_id"));
        assertEquals(100, shadowOf(post).getResultCode());
        assertTrue(post.isFinishing());
    }

    /** The screen as 发布 opens it for circle 1. */
    private static NewTyqFbActivity postScreen() {
        BaseTyqBean circle = new BaseTyqBean();
        circle.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTyqFbActivity.class).putExtra("data", circle);
        return Robolectric.buildActivity(NewTyqFbActivity.class, intent).setup().get();
    }

    /** C7: with no text and no image nothing is sent. */
    @Test
    public void postNeedsTextOrImage() {
        NewTyqFbActivity post = postScreen();
        post.findViewById(R.id.base_fb).performClick();
        assertEquals("请填写内容或选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(sent("addCircleNote"));
    }

    /** C7: a post the server refuses shows the server's reason and the screen stays open. */
    @Test
    public void postRefused() throws Exception {
        startServer("src/test/resources/community");
        NewTyqFbActivity post = postScreen();
        ((EditText) post.findViewById(R.id.tz_content)).setText("新球场开放了");
        post.findViewById(R.id.base_fb).performClick();
        assertTrue(idleUntil(() -> "内容含有不当词语".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(post.isFinishing());
    }
}
