/*
 * Covers posting from NewTyqFbActivity with text, gallery images picked through
 * PictureSelectorActivity and a city from an AMapLocation. Images go up through
 * uploadAddCirclePic. addCircleNote then sends the returned paths, joined by commas, with the city
 * as area. Two tests switch the server to the src/test/resources/community answers, where the
 * upload fails or the post is refused. postAgainWithMoreImages then switches back, to show the
 * image held from the failed try is sent with the new one.
 */
package com.pelranex.dongbao.community;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.d.PictureSelectorActivity;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.NewTyqFbActivity;
import com.pelranex.dongbao.bean.BaseTyqBean;

import org.junit.Rule;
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
    @Rule
    public final StandIn standIn = standInOver("src/test/resources/community/shared").loggedIn("7");

    /** 发布 on the tab; text, an image picked from the gallery and the city go up; the image first. */
    @Test
    public void postWithImageAndCity() {
        NewMainActivity main = CommunityTest.circleTab();
        main.findViewById(R.id.tyq_fb).performClick();
        NewTyqFbActivity post = startedActivity(main, NewTyqFbActivity.class);
        type(post, R.id.tz_content, "新球场开放了");

        post.findViewById(R.id.tz_add_image).performClick();
        PictureSelectorActivity picker = startedActivity(post, PictureSelectorActivity.class);
        // pickFromGallery answers the picker with the file, and the image then shows as one child
        // of the post's recyclerView.
        assertEquals(Intent.ACTION_GET_CONTENT, pickFromGallery(picker, "stubs/server/data/upload/banner1.png").getAction());
        assertEquals(1, ((android.view.ViewGroup) post.findViewById(R.id.recyclerView)).getChildCount());

        AMapLocation location = new AMapLocation("lbs");
        location.setCity("温州市");
        // The location goes straight to the screen's listener, and its city is later sent as area.
        post.onLocationChanged(location);

        post.findViewById(R.id.base_fb).performClick();
        assertTrue(idleUntilToasted("帖子发布成功"));
        // The upload carries the image as a file part, whose recorded value ends in bytes>.
        assertTrue(sent("uploadAddCirclePic").fields.get("photo").endsWith(" bytes>"));
        ApiServerStandIn.Received note = sent("addCircleNote");
        assertEquals("新球场开放了", note.fields.get("content"));
        // The note carries the path the upload returned, upload/banner2.png, not the picked file's
        // name.
        assertEquals("upload/banner2.png", note.fields.get("image"));
        assertEquals("温州市", note.fields.get("area"));
        assertEquals("1", note.fields.get("circle_id"));
        // On success the screen sets result code 100 and finishes.
        assertEquals(100, shadowOf(post).getResultCode());
        assertTrue(post.isFinishing());
    }

    /** The screen as 发布 opens it for circle 1. */
    private static NewTyqFbActivity postScreen() {
        // Only the id is set; the bean is passed under the data extra and sent back as circle_id.
        BaseTyqBean circle = new BaseTyqBean();
        circle.setId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTyqFbActivity.class).putExtra("data", circle);
        return Robolectric.buildActivity(NewTyqFbActivity.class, intent).setup().get();
    }

    /** After an upload fails, posting again with one more image sends both. */
    @Test
    public void postAgainWithMoreImages() throws Exception {
        // With the community answers, the upload is answered with an error, toasted as 对接错误.
        startServer("src/test/resources/community");
        NewTyqFbActivity post = postScreen();
        post.findViewById(R.id.tz_add_image).performClick();
        pickFromGallery(startedActivity(post, PictureSelectorActivity.class), "stubs/server/data/upload/banner1.png");
        post.findViewById(R.id.base_fb).performClick();
        assertTrue(idleUntilToasted("对接错误"));

        // Back on the shared answers, a second image is added while the first is still held by the
        // screen.
        startServerOver("src/test/resources/community/shared");
        post.findViewById(R.id.tz_add_image).performClick();
        pickFromGallery(startedActivity(post, PictureSelectorActivity.class), "stubs/server/data/upload/banner1.png");
        post.findViewById(R.id.base_fb).performClick();
        assertTrue(idleUntilToasted("帖子发布成功"));
        // Each upload answers upload/banner2.png, so two paths joined by a comma mean both images
        // were sent.
        assertEquals("upload/banner2.png,upload/banner2.png", sent("addCircleNote").fields.get("image"));
    }

    /** With no text and no image nothing is sent. */
    @Test
    public void postNeedsTextOrImage() {
        NewTyqFbActivity post = postScreen();
        post.findViewById(R.id.base_fb).performClick();
        // The check runs before any request, so nothing is recorded under addCircleNote.
        assertEquals("请填写内容或选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(sent("addCircleNote"));
    }

    /** A post the server refuses shows the server's reason and the screen stays open. */
    @Test
    public void postRefused() throws Exception {
        startServer("src/test/resources/community");
        NewTyqFbActivity post = postScreen();
        type(post, R.id.tz_content, "新球场开放了");
        post.findViewById(R.id.base_fb).performClick();
        // The refusal's reason is toasted and the screen is not finishing.
        assertTrue(idleUntilToasted("内容含有不当词语"));
        assertFalse(post.isFinishing());
    }
}
