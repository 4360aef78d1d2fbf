package com.pelranex.dongbao.app.activity;

import static com.pelranex.dongbao.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.imagescan.BitmapLoader;
import com.pelranex.dongbao.imagescan.ImagescanActivity;
import com.pelranex.dongbao.imagescan.ShowImageActivity;
import com.pelranex.dongbao.teams.TeamManageTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** Photos from the older gallery picker into a team album; a photo picked and cropped for a form. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {
    /**
     * The file behind the single media store row, at the path the store chose for it.
     */
    private File photo;

    @Rule
    public final JobSupport.StandIn standIn = JobSupport.standInOver("src/test/resources/share");

    @Before
    public void setUp() throws Exception {
        // the device has one photo in its camera folder, listed by the media store
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The DATA column is read back because the insert gives only a display name and relative
        // path, and the store builds the full path itself.
        try (Cursor listed = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            listed.moveToNext();
            photo = new File(listed.getString(listed.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
        // The store's folder may not exist on disk, and the copy needs it.
        photo.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/upload/race1.png").toPath(), photo.toPath());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsAddedToTheAlbum() {
        SsjsglTwoAddActivity album = openAlbum();
        ImagescanActivity scan = JobSupport.startedActivity(album, ImagescanActivity.class);
        ShowImageActivity show = openCameraFolder(scan);

        GridView photos = show.findViewById(R.id.child_grid);
        photos.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
        // The confirm button's text shows one photo chosen out of the limit of nine.
        JobSupport.clickText(show, "确定(1/9)");
        assertTrue(show.isFinishing());
        // Each screen is finished before its result is handed to its opener, first to the folder
        // grid and then to the album.
        JobSupport.returnResult(scan, show);
        assertTrue(scan.isFinishing());
        JobSupport.returnResult(album, scan);

        assertEquals(1, ((GridView) album.findViewById(R.id.child_grid)).getAdapter().getCount());
        // Waits until the picked photo's bitmap is cached before submitting the album.
        assertTrue(idleUntil(() -> BitmapLoader.getCachedBitmap(photo.getPath()) != null));
        JobSupport.clickText(album, "提交");
        assertTrue(idleUntil(() -> album.isFinishing()));
        // The upload's photo field is checked only by how it ends. The returned path
        // "upload/race1.png" is then sent with team "21" and user "7".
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

        // 完成 with nothing ticked only shows a toast.
        JobSupport.clickText(show, "完成");
        assertEquals("您未选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyGalleryShowsNoFolders() {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Deletes the one row setUp inserted, by its _ID, so the gallery query returns no rows.
        try (Cursor listed = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            listed.moveToNext();
            long id = listed.getLong(listed.getColumnIndex(MediaStore.Images.Media._ID));
            media.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }
        ImagescanActivity scan = JobSupport.startedActivity(openAlbum(), ImagescanActivity.class);
        GridView folders = scan.findViewById(R.id.main_grid);
        // An adapter is still set when the store is empty, just with a count of zero.
        assertTrue(idleUntil(() -> folders.getAdapter() != null));
        assertEquals(0, folders.getAdapter().getCount());
    }

    /** The gallery, answering once the test lets it, and saying when its answer has been read. */
    public static class SlowGallery extends TeamManageTest.Gallery {
        /**
         * answer holds back each query until the test releases it; read opens once the returned
         * cursor has been closed.
         */
        final CountDownLatch answer = new CountDownLatch(1);
        final CountDownLatch read = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // Blocks whichever thread runs the query, not the test thread, so the activity can
                // be destroyed meanwhile.
                answer.await();
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of answering early.
                throw new AssertionError(e);
            }
            // Closing the wrapped cursor is the sign the loader finished with the answer.
            return new CursorWrapper(super.query(uri, projection, selection, args, order)) {
                @Override
                public void close() {
                    super.close();
                    read.countDown();
                }
            };
        }
    }

    @Test
    public void leavingWhileTheGalleryLoadsShowsNothingMore() throws Exception {
        // Registers the slow gallery as the media store provider, in place of the one setUp
        // filled.
        SlowGallery gallery = Robolectric.setupContentProvider(SlowGallery.class, MediaStore.AUTHORITY);
        ActivityController<ImagescanActivity> scan = Robolectric.buildActivity(ImagescanActivity.class).setup();
        // The loading dialog shown while the query is pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The activity is destroyed before the query answers, and its loading dialog must close
        // with it.
        scan.pause().stop().destroy();
        assertFalse(loading.isShowing());
        gallery.answer.countDown();
        // Waits until the cursor has been read and closed, then runs pending main looper work, so
        // any late result would already have reached the grid.
        gallery.read.await();
        JobSupport.settle();
        assertNull(((GridView) scan.get().findViewById(R.id.main_grid)).getAdapter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real JPEG files, so the cropped photo can be read back
    public void aPickedPhotoIsCroppedForTheForm() throws Exception {
        // The form is opened with the companion's type extra set to true.
        AuthenticActivity form = Robolectric.buildActivity(AuthenticActivity.class,
                new Intent().putExtra(AuthenticActivity.Companion.getArgType(), true)).setup().get();
        ImageView front = form.findViewById(R.id.auth_card_pic_1);

        front.performClick();
        JobSupport.clickInDialog("从相册选择");
        // pickFromGallery returns the intent the form started, a GET_CONTENT pick, and answers it
        // with the setUp photo.
        assertEquals(Intent.ACTION_GET_CONTENT, JobSupport.pickFromGallery(form, photo.getPath()).getAction());

        File[] cropped = form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // On failure the message lists the files that were found.
        assertEquals(Arrays.toString(cropped), 1, cropped.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the width and height of the saved crop, without decoding its pixels.
        size.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(cropped[0])) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(1800, size.outWidth);
        assertEquals(1000, size.outHeight);
    }

    /** The team album's add screen as the album opens it for its leader, its gallery button tapped. */
    private static SsjsglTwoAddActivity openAlbum() {
        // User "7" is logged in first, and is the uid the album later sends.
        JobSupport.logIn("7");
        SsjsglTwoAddActivity album = Robolectric.buildActivity(SsjsglTwoAddActivity.class, new Intent()
                .putExtra("title", "战队相册").putExtra("id", "21").putExtra("is_ydzd", true)).setup().get();
        // The linear view opens the photo source menu, and its gallery item starts
        // ImagescanActivity.
        album.findViewById(R.id.linear).performClick();
        JobSupport.clickText(album, "从相册选择");
        return album;
    }

    /** The picker's folder grid, then the photos of its one folder. */
    private static ShowImageActivity openCameraFolder(ImagescanActivity scan) {
        GridView folders = scan.findViewById(R.id.main_grid);
        // A single folder, since setUp put only one photo into the store.
        assertTrue(idleUntil(() -> folders.getChildCount() == 1));
        // Tapping the folder starts its photo grid.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        return JobSupport.startedActivity(scan, ShowImageActivity.class);
    }
}
