package com.pelranex.dongbao.app.activity;

import static com.pelranex.dongbao.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.common.UserPreferences;
import com.pelranex.dongbao.imagescan.BitmapLoader;
import com.pelranex.dongbao.imagescan.ImagescanActivity;
import com.pelranex.dongbao.imagescan.ShowImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import server.ApiServerStandIn;

/** M3 photos from the older gallery picker into a team album; M4 a photo picked and cropped for a form. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    private File photo;

    @Before
    public void setUp() throws Exception {
        JobSupport.startServerOver("src/test/resources/share");
        // the device has one photo in its camera folder, listed by the media store
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor listed = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            listed.moveToNext();
            photo = new File(listed.getString(listed.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        photo.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/upload/race1.png").toPath(), photo.toPath());
    }

    @After
    public void tearDown() {
        UserPreferences.INSTANCE.reset();
        ApiServerStandIn.stop();
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsAddedToTheAlbum() {
        SsjsglTwoAddActivity album = openAlbum();
        ImagescanActivity scan = JobSupport.startedActivity(album, ImagescanActivity.class);
        ShowImageActivity show = openCameraFolder(scan);

        GridView photos = show.findViewById(R.id.child_grid);
        photos.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
        JobSupport.clickText(show, "确定(1/9)");
        returnResult(show, scan);
        returnResult(scan, album);

        assertEquals(1, ((GridView) album.findViewById(R.id.child_grid)).getAdapter().getCount());
        assertTrue(idleUntil(() -> BitmapLoader.getCachedBitmap(photo.getPath()) != null));
        JobSupport.clickText(album, "提交");
        assertTrue(idleUntil(() -> album.isFinishing()));
        assertTrue(JobSupport.sent("uploadAddBbs").fields.get("photo").endsWith("bytes>"));
        assertEquals("upload/race1.png", JobSupport.sent("addTeamAtlasFile").fields.get("image_url"));
        assertEquals("21", JobSupport.sent("addTeamAtlasFile").fields.get("tid"));
        assertEquals("7", JobSupport.sent("addTeamAtlasFile").fields.get("uid"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingWithNoPhotoChosenSaysSo() {
        SsjsglTwoAddActivity album = openAlbum();
        ShowImageActivity show = openCameraFolder(JobSupport.startedActivity(album, ImagescanActivity.class));

        JobSupport.clickText(show, "完成");
        assertEquals("您未选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG files, so the cropped photo can be read back
    public void aPickedPhotoIsCroppedForTheForm() throws Exception {
        AuthenticActivity form = Robolectric.buildActivity(AuthenticActivity.class,
                new Intent().putExtra(AuthenticActivity.Companion.getArgType(), true)).setup().get();
        ImageView front = form.findViewById(R.id.auth_card_pic_1);

        front.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 从相册选择
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        File[] cropped = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(Arrays.toString(cropped), 1, cropped.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(cropped[0])) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(1800, size.outWidth);
        assertEquals(1000, size.outHeight);
    }

    /** The team album's add screen as the album opens it for its leader, its gallery button tapped. */
    private static SsjsglTwoAddActivity openAlbum() {
        JobSupport.logIn("7");
        SsjsglTwoAddActivity album = Robolectric.buildActivity(SsjsglTwoAddActivity.class, new Intent()
                .putExtra("title", "战队相册").putExtra("id", "21").putExtra("is_ydzd", true)).setup().get();
        album.findViewById(R.id.linear).performClick();
        JobSupport.clickText(album, "从相册选择");
        return album;
    }

    /** The picker's folder grid, then the photos of its one folder. */
    private static ShowImageActivity openCameraFolder(ImagescanActivity scan) {
        GridView folders = scan.findViewById(R.id.main_grid);
        assertTrue(idleUntil(() -> folders.getChildCount() == 1));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        return JobSupport.startedActivity(scan, ShowImageActivity.class);
    }

    /** A finished screen's result goes back to the one that started it, as the system would. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
