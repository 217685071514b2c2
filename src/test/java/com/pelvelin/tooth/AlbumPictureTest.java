/*
 * Robolectric tests that drive the album picture screens against the server Support starts for
 * each test. Each test logs in, creates one album, registers MediaRows under the "media" authority
 * so MediaStore queries return the photos a test inserts, and wraps picture-upload observers to
 * count uploads in flight. The helpers open the album screen from the document list and start the
 * gallery or camera for a result. The activities are built separately, so each result is handed
 * back by hand with receiveResult. Server state is checked through serverPics, screen state
 * through adapters and views.
 */
package com.pelvelin.tooth;

import static com.pelvelin.tooth.AlbumTest.confirm;
import static com.pelvelin.tooth.AlbumTest.createAlbum;
import static com.pelvelin.tooth.AlbumTest.layout;
import static com.pelvelin.tooth.Support.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.CameraPicActivity;
import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;
import com.pelvelin.tooth.ui.album.PatientBigPicActivity;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.pelvelin.tooth.ui.document.DocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/** Jobs 16-18: an album's pictures, uploads from the in-app gallery and the camera, deletes, the big-picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPictureTest {
    /**
     * Shared by the tests and the Rx hook: uploading counts picture uploads subscribed but not yet
     * answered, mostAtOnce keeps the peak of that count.
     */
    static final AtomicInteger uploading = new AtomicInteger(), mostAtOnce = new AtomicInteger();
    /**
     * Id of the album created in setUp; every helper opens or checks this one album.
     */
    String album;
    /**
     * The latest activity started for a result; gallery checks its request code and finish passes
     * its intent back with the result.
     */
    IntentForResult started;

    /** The device's MediaStore images, as the media provider serves them (Robolectric has none). */
    public static class MediaRows extends ContentProvider {
        /**
         * Inserted values in insertion order; row i answers to id i+1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            rows.add(v);
            // Example: the third insert returns an id of 3, and openFile maps id 3 back to
            // rows.get(2).
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named in the row's _data column, read-only, so a content URI built
            // from a row id serves the real bytes on disk.
            return ParcelFileDescriptor.open(new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Selection and sort order are ignored, so the app's newest-first sort has no effect and
         * photos come back in insertion order; _id is filled from the position and other columns
         * from the stored values, null when a value is missing.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(columns == null ? new String[0] : columns);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[c.getColumnCount()];
                for (int j = 0; j < row.length; j++) row[j] = columns[j].equals("_id") ? i + 1 : rows.get(i).get(columns[j]);
                c.addRow(row);
            }
            return c;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must be up for login, and createAlbum runs after the token is
        // stored.
        Support.startServer();
        // Kept in AlbumTest.token; serverPic and serverPics pass it to their server calls.
        AlbumTest.token = Support.login("13500000002").getToken();
        album = createAlbum("Li Lei");
        // "media" is the authority MediaStore URIs use, so the app's image query and file opens
        // reach MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Support.grantPermissions();
        // The counters are static, so each test starts them from zero.
        uploading.set(0);
        mostAtOnce.set(0);
        // Counts the picture uploads in flight (PatientPicUploadObserver waits on each).
        RxJavaPlugins.setOnObservableSubscribe((o, observer) -> !observer.getClass().getSimpleName().equals("PatientPicUploadObserver") ? observer : new Observer<Object>() {
            // Counted on subscribe and released on the first onNext or onError. Example: two
            // uploads sent one after the other go 1, 0, 1, 0 and leave mostAtOnce at 1, while two
            // sent together would reach 2. Other observers pass through unwrapped.
            public void onSubscribe(Disposable d) { mostAtOnce.accumulateAndGet(uploading.incrementAndGet(), Math::max); observer.onSubscribe(d); }
            public void onNext(Object t) { uploading.decrementAndGet(); observer.onNext(t); }
            public void onError(Throwable e) { uploading.decrementAndGet(); observer.onError(e); }
            // Completion only forwards; the count was already released by onNext.
            public void onComplete() { observer.onComplete(); }
        });
    }

    @After
    public void tearDown() {
        // Removes the subscribe hook, so later test classes get observers unwrapped.
        RxJavaPlugins.reset();
        Support.stopServer();
    }

    /** A photo on the device: the file under DCIM/Camera and its MediaStore row. */
    File photo(String name, byte[] bytes) throws Exception {
        // Placed under external storage in DCIM/Camera; writing a name again replaces the earlier
        // file.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, f.getPath());
        // Every test photo is in one bucket, so the gallery shows a single folder.
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        v.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The insert goes through the content resolver to MediaRows, which gives the row the next
        // id.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    String serverPic() throws Exception {
        // Adds a picture to the album directly on the server, without the app, and returns its id.
        return Support.albumPicture(AlbumTest.token, album).get("id").getAsString();
    }

    JsonArray serverPics() throws Exception {
        // The album's pictures as the server lists them now, so uploads and deletes are checked
        // apart from what the screen shows.
        return Support.data("GET", "api/folder/getImgs?folderId=" + album, AlbumTest.token).getAsJsonArray();
    }

    /** The album's picture screen as the album row opens it. */
    PatientUploadPicActivity openAlbum() throws Exception {
        // setup() takes the document screen up to resumed, so the album tab starts loading.
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AlbumFragment f = AlbumTest.albumTab(main);
        // setUp created exactly one album, so a size of 1 means the list has loaded.
        Support.waitUntil(() -> AlbumFragment.getAlbumList(f).size() == 1);
        ListView list = AlbumTest.albumList(f);
        // Clicking row 0 must start the album's picture screen with the album id under "id".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(album, open.getStringExtra("id"));
        // The started intent is used unchanged to build the picture screen, as Android would.
        return loaded(Robolectric.buildActivity(PatientUploadPicActivity.class, open).setup().get());
    }

    static PatientUploadPicActivity loaded(PatientUploadPicActivity up) throws Exception {
        // A GONE loading view marks the picture list request as finished.
        Support.waitUntil(() -> up.loadingView.getVisibility() == View.GONE);
        return up;
    }

    static List<PatientPicResponse> grid(PatientUploadPicActivity up) {
        // The grid's adapter data, including local entries that are still uploading or have
        // failed.
        return PatientUploadPicActivity.getPicAdapter(up).getData();
    }

    static View cell(Activity a, int id, int position) {
        return layout((GridView) a.findViewById(id)).getChildAt(position);
    }

    static boolean allUploaded(PatientUploadPicActivity up, int n) {
        // A null status or "1" passes; any other status, such as the "2" that
        // failedUploadMarkedAndRetried waits for, keeps it false.
        return grid(up).size() == n && grid(up).stream().allMatch(p -> p.getUploadStatus() == null || "1".equals(p.getUploadStatus()));
    }

    /** Picks an item of the album screen's upload menu; the screen it starts for a result goes to `started`. */
    void upload(PatientUploadPicActivity up, int item) {
        // The cancel button opens the upload menu; item 0 leads to the gallery and item 1 to the
        // camera.
        up.findViewById(R.id.patient_pic_cancel).performClick();
        pick(item);
        // Read after the menu pick, because the menu item is what starts the screen.
        started = shadowOf(up).getNextStartedActivityForResult();
    }

    /** The in-app gallery just started for a result, with its photos loaded. */
    LocalAlbumDetailActivity gallery(int photos) throws Exception {
        // The gallery is started with request code 1; the camera preview uses 1002.
        assertEquals(1, started.requestCode);
        LocalAlbumDetailActivity g = Robolectric.buildActivity(LocalAlbumDetailActivity.class, started.intent).setup().get();
        GridView grid = g.findViewById(R.id.gridview);
        // The grid fills only after the photos load in the background, so this waits for the
        // expected count.
        Support.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == photos);
        return g;
    }

    static void check(LocalAlbumDetailActivity g, int position) {
        // Clicks the cell's checkbox; clicking its image opens the preview instead.
        cell(g, R.id.gridview, position).findViewById(R.id.checkbox).performClick();
    }

    /** Presses a finishing button of `from` and hands its result to `to`, as Android does. */
    void finish(Activity from, int button, Activity to) {
        from.findViewById(button).performClick();
        // The button must finish the screen; its result code and data then go to the receiver
        // together with the original request intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void galleryPicturesUploadedInTurnAndListed() throws Exception {
        // Two device photos give the gallery two cells.
        photo("a.jpg", Support.png());
        photo("b.jpg", Support.png());
        PatientUploadPicActivity up = openAlbum();
        // net_layout is shown while nothing has been uploaded; it must be gone once both uploads
        // finish.
        assertEquals(View.VISIBLE, up.findViewById(R.id.net_layout).getVisibility());
        // 返回, the album name and 上传照片 stand out from their bar.
        int bar = ((ColorDrawable) ((View) up.findViewById(R.id.patient_pic_cancel).getParent()).getBackground()).getColor();
        // The bar colour is read from its ColorDrawable background and compared against each text
        // colour.
        for (int id : new int[] {R.id.patient_pic_back, R.id.patient_pic_title, R.id.patient_pic_cancel}) {
            assertNotEquals(bar, ((TextView) up.findViewById(id)).getCurrentTextColor());
        }
        upload(up, 0);
        LocalAlbumDetailActivity g = gallery(2);
        check(g, 0);
        // The second is chosen in the big preview the thumbnail opens.
        cell(g, R.id.gridview, 1).findViewById(R.id.imageView).performClick();
        // The preview opens on the page with the same index as the grid cell.
        assertEquals(1, ((ViewPager) g.findViewById(R.id.albumviewpager)).getCurrentItem());
        // The preview's own check selects the photo it shows.
        LocalAlbumDetailActivity.getSelectCheck(g).performClick();
        g.findViewById(R.id.header_bar_photo_back).performClick();
        assertEquals(View.GONE, g.findViewById(R.id.pagerview).getVisibility());
        // The choice made in the preview shows on the grid cell's checkbox after going back.
        assertTrue(((CheckBox) cell(g, R.id.gridview, 1).findViewById(R.id.checkbox)).isChecked());
        // 2 of the 9-photo limit.
        assertEquals("开始上传(2/9)", ((TextView) g.findViewById(R.id.begin_upload)).getText().toString());
        finish(g, R.id.begin_upload, up);
        Support.waitUntil(() -> allUploaded(up, 2));
        assertEquals(2, serverPics().size());
        // A peak of 1 proves the second upload started only after the first had been answered.
        assertEquals(1, mostAtOnce.get());
        assertEquals(View.GONE, up.findViewById(R.id.net_layout).getVisibility());

        // A reload from the server must show the same two pictures, in the server's order.
        up.onRefresh(null);
        loaded(up);
        assertEquals(2, grid(up).size());
        assertEquals(serverPics().get(0).getAsJsonObject().get("url").getAsString(), grid(up).get(0).getUrl());
    }

    @Test
    public void albumRowMenuUploadOpensGalleryThenAlbum() throws Exception {
        photo("a.jpg", Support.png());
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AlbumFragment f = AlbumTest.albumTab(main);
        Support.waitUntil(() -> AlbumFragment.getAlbumList(f).size() == 1);
        // The row's arrow opens a menu; its item 0 opens a dialog titled with the album name, and
        // that dialog's item 0 starts the gallery.
        AlbumTest.albumList(f).getChildAt(0).findViewById(R.id.select_patient_album_item_arrow).performClick();
        pick(0);
        assertEquals("上传Li Lei的照片", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_title)).getText().toString());
        pick(0);
        // Started from the document screen this time, so the result goes back to main.
        started = shadowOf(main).getNextStartedActivityForResult();
        LocalAlbumDetailActivity g = gallery(1);
        check(g, 0);
        finish(g, R.id.begin_upload, main);
        // After the gallery result, main opens the album's picture screen with the album id.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientUploadPicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(album, open.getStringExtra("id"));
        // Still one album: the upload went into the existing album and did not create another.
        assertEquals(1, AlbumTest.folders().getAsJsonArray("list").size());
    }

    /** The camera preview that the upload menu's "拍照" leads to, for a picture just taken. */
    CameraPicActivity takePicture(PatientUploadPicActivity up) throws Exception {
        up.findViewById(R.id.patient_pic_cancel).performClick();
        pick(1);
        // The shot is supplied between the menu pick and reading the started screen.
        Support.shoot(up, 0xff3366cc);
        started = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        return Robolectric.buildActivity(CameraPicActivity.class, started.intent).setup().get();
    }

    @Test
    public void cameraPictureUploaded() throws Exception {
        PatientUploadPicActivity up = openAlbum();
        // The preview's upload button finishes it, and its result goes back to the album screen.
        finish(takePicture(up), R.id.camera_pic_upload, up);
        Support.waitUntil(() -> allUploaded(up, 1));
        assertEquals(1, serverPics().size());
        // After upload the grid entry carries the id the server gave the picture.
        assertEquals(serverPics().get(0).getAsJsonObject().get("id").getAsString(), grid(up).get(0).getId());
    }

    @Test
    public void cameraRetakeReopensAlbumWithNewPicture() throws Exception {
        PatientUploadPicActivity up = openAlbum();
        CameraPicActivity c = takePicture(up);
        // Retake and a second shot replace the picture in the preview that is already open.
        c.findViewById(R.id.camera_pic_again).performClick();
        Support.shoot(c, 0xffcc6633);
        // No result is handed back here: upload finishes the old album screen and the preview
        // starts a new one for the same album.
        c.findViewById(R.id.camera_pic_upload).performClick();
        assertTrue(up.isFinishing());
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(album, open.getStringExtra("id"));
        PatientUploadPicActivity again = Robolectric.buildActivity(PatientUploadPicActivity.class, open).setup().get();
        Support.waitUntil(() -> allUploaded(again, 1));
        // The picture is sent once: a reload does not send it again.
        again.onRefresh(null);
        loaded(again);
        assertEquals(1, serverPics().size());
    }

    /** The big-picture viewer opened from grid cell `position`. */
    PatientBigPicActivity viewer(PatientUploadPicActivity up, int position) {
        GridView gv = up.findViewById(R.id.patient_pic_grid);
        // performItemClick takes the cell view, position and id; the screen starts the viewer for
        // a result.
        gv.performItemClick(cell(up, R.id.patient_pic_grid, position), position, 0);
        started = shadowOf(up).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PatientBigPicActivity.class, started.intent).setup().get();
    }

    @Test
    public void picturesDeletedFromGridAndViewer() throws Exception {
        // The server lists the newest first (see viewerPagesThroughAlbumPictures), so the grid
        // reads third, kept, first: cell 0 removes the third, and viewer page 1 then removes the
        // first.
        serverPic();
        String kept = serverPic();
        serverPic();
        PatientUploadPicActivity up = openAlbum();
        cell(up, R.id.patient_pic_grid, 0).findViewById(R.id.delete_pic).performClick();
        confirm();
        Support.waitUntil(() -> grid(up).size() == 2);
        // Both the toast and the server count confirm the grid delete.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverPics().size());

        PatientBigPicActivity big = viewer(up, 0);
        ((ViewPager) big.findViewById(R.id.patient_big_pic_viewpager)).setCurrentItem(1);
        big.findViewById(R.id.patient_big_pic_delete).performClick();
        confirm();
        // The viewer drops the picture from its own list once the delete is confirmed.
        Support.waitUntil(() -> PatientBigPicActivity.getPicList(big).size() == 1);
        assertEquals(1, serverPics().size());
        assertEquals(kept, serverPics().get(0).getAsJsonObject().get("id").getAsString());
        // Only the viewer's result code is passed back, with no data; the grid must still shrink
        // to the one remaining picture.
        shadowOf(up).receiveResult(started.intent, shadowOf(big).getResultCode(), null);
        Support.waitUntil(() -> grid(up).size() == 1);
        assertEquals(kept, grid(up).get(0).getId());
    }

    @Test
    public void viewerPagesThroughAlbumPictures() throws Exception {
        // Created in the order last, middle, first, so "first" is the newest and the server puts
        // it at index 0.
        String last = serverPic();
        serverPic();
        String first = serverPic();
        // Cell 1 opens the viewer on page 1 of all 3.
        PatientBigPicActivity big = viewer(openAlbum(), 1);
        ViewPager pager = big.findViewById(R.id.patient_big_pic_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(first, PatientBigPicActivity.getPicList(big).get(0).getId());
        pager.setCurrentItem(2);
        // The activity's current index follows the pager.
        assertEquals(2, PatientBigPicActivity.getCurrentIndex(big));
        assertEquals(last, PatientBigPicActivity.getPicList(big).get(2).getId());
        big.findViewById(R.id.patient_big_pic_close).performClick();
        // Close finishes the viewer with no further dialog.
        assertTrue(big.isFinishing());
    }

    @Test
    public void failedUploadMarkedAndRetried() throws Exception {
        // The photo's file is still empty when sent: the stand-in refuses it.
        File f = photo("a.jpg", new byte[0]);
        PatientUploadPicActivity up = openAlbum();
        upload(up, 0);
        LocalAlbumDetailActivity g = gallery(1);
        check(g, 0);
        // This time the gallery's other finishing button, gallery_upload, is used.
        finish(g, R.id.gallery_upload, up);
        // Status "2" marks the failed upload in the grid.
        Support.waitUntil(() -> grid(up).size() == 1 && "2".equals(grid(up).get(0).getUploadStatus()));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cell(up, R.id.patient_pic_grid, 0).findViewById(R.id.uploading_fail).getVisibility());

        // Reopened, the failed upload comes back from the cache; once the file is whole, retry sends it.
        PatientUploadPicActivity again = openAlbum();
        assertEquals("2", grid(again).get(0).getUploadStatus());
        // The file is filled before the retry, so the same path now uploads.
        Files.write(f.toPath(), Support.png());
        cell(again, R.id.patient_pic_grid, 0).findViewById(R.id.uploading_again).performClick();
        Support.waitUntil(() -> allUploaded(again, 1));
        // The retry makes exactly one server picture; the failed attempt left none.
        assertEquals(1, serverPics().size());
    }

    @Test
    public void galleryCapsSelectionAtNine() throws Exception {
        // Ten photos, one more than the limit.
        for (int i = 0; i < 10; i++) photo(i + ".jpg", Support.png());
        upload(openAlbum(), 0);
        LocalAlbumDetailActivity g = gallery(10);
        // The tenth check is refused with an alert, leaving nine selected and cell 9 unchecked.
        for (int i = 0; i < 10; i++) check(g, i);
        assertEquals("一次性最多选择9张照片上传", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(9, LocalAlbumDetailActivity.getSelectedPhotos(g).size());
        assertFalse(((CheckBox) cell(g, R.id.gridview, 9).findViewById(R.id.checkbox)).isChecked());
        assertEquals("开始上传(9/9)", ((TextView) g.findViewById(R.id.begin_upload)).getText().toString());
    }
}
