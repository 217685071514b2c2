/*
 * Exercises the crop screen, the dentist-info editor and the introduction web page under
 * Robolectric on a fixed 1280x800 landscape mdpi screen. Before each test a local server is
 * started and permissions are granted. Screens are opened the way the app opens them, through
 * ActivityRouter on a bare host activity, and then built from the intent that host started.
 * Results travel back by passing a child's result code and intent to the caller's receiveResult.
 * Crop output is checked by reading the written files with ImageIO. Dentist edits are compared
 * against both the server's getDentistInfo and the copy PrefsStore keeps. The introduction tests
 * send the edit page's save request themselves and hand its status to the activity's saveDentist.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.CropActivity;
import com.pelvelin.tooth.ui.DepartmentActivity;
import com.pelvelin.tooth.ui.dentist.DentistInfoActivity;
import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.renvozo.cropimagelibrary.view.CropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import unnamed.ActivityRouter;
import unnamed.PrefsStore;

/** Jobs 20, 23, 24: crop an image; edit the dentist's info; the dentist's introduction page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CropDentistTest {
    @Before
    public void setUp() throws Exception {
        Support.startServer();
        Support.grantPermissions();
    }

    @After
    public void tearDown() {
        Support.stopServer();
    }

    /**
     * A plain activity that only serves as the source of started intents and the receiver of
     * results.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the crop screen from the intent its caller started, once the picture is shown. */
    static CropActivity crop(Intent started) throws Exception {
        // visible() attaches the window so the crop view gets a real size; the picture arrives
        // later, so the wait on its drawable keeps tests from clicking too early.
        CropActivity a = Robolectric.buildActivity(CropActivity.class, started).setup().visible().get();
        CropImageView v = a.findViewById(R.id.crop_photo_civ);
        Support.waitUntil(() -> v.getDrawable() != null);
        return a;
    }

    /** The document screen's photo slot: ActivityRouter.openCrop with the camera photo's bare path. */
    static CropActivity openCrop(String title) throws Exception {
        Activity caller = host();
        // A scheme-less Uri made from the bare file path; 400x300 is the output size that the
        // tests later read back from the result file.
        ActivityRouter.openCrop(caller, Uri.parse(Support.galleryPicture().getPath()), title, 400, 300);
        return crop(shadowOf(caller).getNextStartedActivity());
    }

    static BufferedImage image(String path) throws Exception {
        return ImageIO.read(new File(path));
    }

    /**
     * Finds the item by its label rather than its position, and fails if no item has that label.
     */
    static void pick(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.pic_dialog_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a SelectItem, and its label field is compared against the
            // requested text.
            if (label.equals(((unnamed.SelectItem) list.getAdapter().getItem(i)).label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no item " + label);
    }

    /**
     * Sends one horizontal drag from x=200 by dx at y=10 as down, move and up events 10 ms apart.
     */
    static void drag(View v, float dx) {
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 10, 0));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cropReturnsFileOfRequestedSizeAndRotateWheelTurnsImage() throws Exception {
        CropActivity a = openCrop("上颌牙弓");
        a.findViewById(R.id.state_rotate).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A drag of 84 px to the left is expected to read 2.0°, a ratio set by the wheel itself.
        drag(popup.findViewById(R.id.rotate_scroll_wheel), -84);
        assertEquals("2.0°", ((TextView) popup.findViewById(R.id.text_view_rotate)).getText().toString());
        a.findViewById(R.id.crop_finish_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent names the written file under "avatarUrl"; the file keeps the requested
        // 400x300 even after rotating.
        BufferedImage out = image(shadowOf(a).getResultIntent().getStringExtra("avatarUrl"));
        assertEquals(400, out.getWidth());
        assertEquals(300, out.getHeight());
    }

    @Test
    public void guideLineModeReturnsLineBitmapAndLineFreeCrop() throws Exception {
        // This title is expected to start the crop screen with the guide lines showing.
        CropActivity a = openCrop("正面休息");
        View lines = a.findViewById(R.id.layout_line);
        assertEquals(View.VISIBLE, lines.getVisibility());
        a.findViewById(R.id.crop_finish_layout).performClick();
        Intent r = shadowOf(a).getResultIntent();
        // Guide-line mode returns two distinct files, one with the lines drawn and one without,
        // both at the requested size.
        assertNotEquals(r.getStringExtra("include_line_bitmap"), r.getStringExtra("avatarUrl"));
        for (String k : new String[]{"include_line_bitmap", "avatarUrl"}) {
            assertEquals(400, image(r.getStringExtra(k)).getWidth());
            assertEquals(300, image(r.getStringExtra(k)).getHeight());
        }
        // the lines are hidden for the second capture
        assertEquals(View.INVISIBLE, lines.getVisibility());
        // the front intraoral photo keeps the upper half only
        a = openCrop("正面口内");
        a.findViewById(R.id.crop_finish_layout).performClick();
        assertEquals(150, image(shadowOf(a).getResultIntent().getStringExtra("avatarUrl")).getHeight());
    }

    @Test
    public void auxiliaryLineWheelTurnsTheFreeLine() throws Exception {
        // The auxiliary-line button switches its own label and shows the vertical wheel.
        CropActivity a = openCrop("侧面口内");
        a.findViewById(R.id.state_auxiliary_line_layout).performClick();
        assertEquals("退出辅助线", text(a, R.id.state_auxiliary_line_text));
        View wheel = a.findViewById(R.id.rotate_v_scroll_wheel), line = a.findViewById(R.id.overly_line_image5);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        drag(wheel, -30);
        drag(wheel, -30);
        // Two 30 px drags to the left are expected to leave the free line at a rotation of exactly
        // 41°.
        assertEquals(41f, line.getRotation(), 0f);
    }

    @Test
    public void rotateBarRatioAndGuideLinesDoWhatTheScreensButtonsDo() throws Exception {
        // A square window over the 400x300 picture, so fitting and filling differ.
        Activity caller = host();
        // Requests a 300x300 output over a 400x300 picture, so switching the aspect ratio has to
        // change the image matrix.
        ActivityRouter.openCrop(caller, Uri.parse(Support.galleryPicture().getPath()), "侧面口内", 300, 300);
        CropActivity a = crop(shadowOf(caller).getNextStartedActivity());
        a.findViewById(R.id.state_rotate).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CropImageView v = a.findViewById(R.id.crop_photo_civ);
        // The Matrix copy constructor takes a snapshot, so a later change to the view's matrix
        // can't alter the value being compared.
        Matrix before = new Matrix(v.getImageMatrix());
        popup.findViewById(R.id.state_aspect_ratio).performClick();
        // The ratio change may take time on the looper, so a second of looper time passes before
        // the matrix is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, v.getImageMatrix());
        popup.findViewById(R.id.state_auxiliary_line_layout).performClick();
        // The popup's button is expected to switch the same state as the screen's auxiliary-line
        // button, shown by the screen's label changing.
        assertEquals("退出辅助线", text(a, R.id.state_auxiliary_line_text));
    }

    @Test
    public void cancelledCropReturnsNoResult() throws Exception {
        CropActivity a = openCrop("上颌牙弓");
        a.findViewById(R.id.crop_cancel).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Cancelling gives RESULT_CANCELED and no result intent at all.
        assertNull(shadowOf(a).getResultIntent());
    }

    static DentistInfoActivity openInfo() {
        Activity caller = host();
        ActivityRouter.openDentistInfo(caller);
        return Robolectric.buildActivity(DentistInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editDentistInfoSavesAvatarAndFields() throws Exception {
        DentistResponse me = Support.login("13400000231");
        DentistInfoActivity a = openInfo();
        // avatar: gallery -> crop -> upload
        a.findViewById(R.id.dentist_info_avatar_layout).performClick();
        pick("从设备相册选择");
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picture is handed back as the gallery's result, and the info screen then starts the
        // crop screen with the avatar title.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Support.galleryPicture()));
        Intent cropIntent = shadowOf(a).getNextStartedActivity();
        assertEquals("修改头像", cropIntent.getStringExtra("title"));
        CropActivity crop = crop(cropIntent);
        crop.findViewById(R.id.crop_finish_layout).performClick();
        // The crop result is passed back to the info screen, which uploads the file; the wait ends
        // once the avatar URL points under the server's files/ path.
        shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Support.waitUntil(() -> DentistInfoActivity.getAvatarUrl(a).startsWith(Support.base + "files/"));
        String avatar = DentistInfoActivity.getAvatarUrl(a);
        // fields
        ((EditText) a.findViewById(R.id.dentist_info_name)).setText("王医生");
        ((EditText) a.findViewById(R.id.dentist_info_hospital)).setText("第一口腔医院");
        ((EditText) a.findViewById(R.id.dentist_info_adept)).setText("隐形矫治");
        a.findViewById(R.id.dentist_info_sex_layout).performClick();
        pick("女");
        a.findViewById(R.id.dentist_info_job_layout).performClick();
        pick("副主任医师");
        a.findViewById(R.id.dentist_info_department_layout).performClick();
        Intent depIntent = shadowOf(a).getNextStartedActivity();
        DepartmentActivity dep = Robolectric.buildActivity(DepartmentActivity.class, depIntent).setup().get();
        ListView list = dep.findViewById(R.id.department_list);
        // Position 2 of the department list is expected to be the department the info screen shows
        // afterwards.
        list.performItemClick(null, 2, 2);
        shadowOf(a).receiveResult(depIntent, shadowOf(dep).getResultCode(), shadowOf(dep).getResultIntent());
        assertEquals("正畸科", text(a, R.id.dentist_info_department));
        a.findViewById(R.id.dentist_info_save).performClick();
        Support.waitUntil(a::isFinishing);
        JsonElement server = Support.data("GET", "api/dentist/getDentistInfo", me.getToken());
        DentistResponse stored = PrefsStore.loadDentist(a);
        // The same checks run on the server's copy and on the one PrefsStore saved, so both must
        // agree after saving.
        for (DentistResponse d : new DentistResponse[]{new Gson().fromJson(server, DentistResponse.class), stored}) {
            assertEquals(avatar, d.getAvatar());
            assertEquals("王医生", d.getDentName());
            // The sex is stored as the code "2" together with its label.
            assertEquals("2", d.getSex());
            assertEquals("女", d.getSexStr());
            assertEquals("第一口腔医院", d.getHospital());
            assertEquals("正畸科", d.getDepartment());
            assertEquals("副主任医师", d.getTitle());
            assertEquals("隐形矫治", d.getAdept());
        }
        // The saved local copy must keep the login token, since only the server copy is checked
        // for the edited fields.
        assertEquals(me.getToken(), stored.getToken());
    }

    @Test
    public void emptyNameIsRefusedWithServersMessage() throws Exception {
        DentistResponse me = Support.login("13400000232");
        DentistInfoActivity a = openInfo();
        ((EditText) a.findViewById(R.id.dentist_info_name)).setText("");
        ((EditText) a.findViewById(R.id.dentist_info_hospital)).setText("第二医院");
        a.findViewById(R.id.dentist_info_save).performClick();
        // The refusal message comes from the server, so the test waits for the toast, and the
        // screen stays open.
        Support.waitUntil(() -> "请填写姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The hospital is still empty on the server, so the refused save changed none of the
        // fields.
        assertTrue(Support.call("GET", "api/dentist/getDentistInfo", me.getToken()).contains("\"hospital\":\"\""));
    }

    /** Posts the page's text to its save endpoint as the edit page does: with the app's token from saveDentIntroduction, or with none as the dentist writes; returns the status. */
    static JsonObject pageSave(String editUrl, String token, String html) throws Exception {
        // The save URL is resolved relative to the edit page: "save" replaces the last path
        // segment and the page's query is copied, so base/a/edit?k=v becomes base/a/save?k=v.
        URL edit = new URL(editUrl);
        // Posts the page text as UTF-8 HTML and returns only the response's status object.
        return Support.post(new URL(edit, "save?" + edit.getQuery()).toString(), token, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8))
                .getAsJsonObject("status");
    }

    @Test
    public void introductionEditSavedThroughBridgeAndShown() throws Exception {
        DentistResponse me = Support.login("13400000233");
        Activity caller = host();
        ActivityRouter.openDentistIntro(caller);
        DentistIntroActivity a = Robolectric.buildActivity(DentistIntroActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = a.findViewById(R.id.dentist_intro_webview);
        // Runs the WebView client's page-load callbacks so the activity reacts as if the first
        // page had finished loading.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals(me.getIntroduction(), shadowOf(web).getLastLoadedUrl());
        // 编辑 opens the edit page; its load finishing turns the button into 完成
        a.findViewById(R.id.dentist_intro_web_edit).performClick();
        assertEquals(me.getEditIntroduction(), shadowOf(web).getLastLoadedUrl());
        Support.waitUntil(() -> "完成".equals(text(a, R.id.dentist_intro_web_edit)));
        // 完成 runs the page's saveDentIntroduction with the token; the page saves and calls dryork.saveDentist
        a.findViewById(R.id.dentist_intro_web_edit).performClick();
        // Clicking done is expected to load a javascript: URL that calls saveDentIntroduction with
        // the token as its first argument.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:saveDentIntroduction('" + me.getToken() + "',"));
        JsonObject status = pageSave(me.getEditIntroduction(), me.getToken(), "<p>二十年正畸经验</p>");
        // The test takes the page's part: it posts the save itself and then calls saveDentist with
        // the returned code and message, as the page would.
        a.saveDentist(status.get("code").getAsInt(), status.get("msg").getAsString());
        // A successful save is expected to mark the saved dentist as complete with isPerfect "1",
        // after which the view page is reloaded.
        Support.waitUntil(() -> "1".equals(PrefsStore.loadDentist(a).getIsPerfect()));
        assertEquals(me.getIntroduction(), shadowOf(web).getLastLoadedUrl());
        Support.waitUntil(() -> "编辑".equals(text(a, R.id.dentist_intro_web_edit)));
    }

    @Test
    public void introductionFromDocumentFormDoneRefreshesDentistAndReturnsOk() throws Exception {
        DentistResponse me = Support.login("13400000234");
        Activity caller = host();
        ActivityRouter.openDentistIntroForEdit(caller);
        DentistIntroActivity a = Robolectric.buildActivity(DentistIntroActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = a.findViewById(R.id.dentist_intro_webview);
        // Opened for editing, the screen loads the edit page straight away with the button already
        // in its done state.
        assertEquals(me.getEditIntroduction(), shadowOf(web).getLastLoadedUrl());
        assertEquals("完成", text(a, R.id.dentist_intro_web_edit));
        // a picture chosen in the page's file input is uploaded and handed to the page's setUploadUrl
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, null, null);
        pick("从相册选择");
        Intent gallery = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Support.galleryPicture()));
        // After the upload, the file's server URL is passed into the page through a javascript:
        // call to setUploadUrl.
        Support.waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setUploadUrl('" + Support.base + "files/"));
        // The page saves what is written as it is written.
        assertEquals(0, pageSave(me.getEditIntroduction(), null, "<p>简介</p>").get("code").getAsInt());
        a.findViewById(R.id.dentist_intro_web_edit).performClick();
        Support.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", PrefsStore.loadDentist(a).getIsPerfect());
    }

    @Test
    public void pageSaveFailureShowsItsMessage() throws Exception {
        DentistResponse me = Support.login("13400000235");
        Activity caller = host();
        ActivityRouter.openDentistIntro(caller);
        DentistIntroActivity a = Robolectric.buildActivity(DentistIntroActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // A bad token makes the server answer with a failure status, which is passed on unchanged.
        JsonObject status = pageSave(me.getEditIntroduction(), "bad-token", "<p>x</p>");
        a.saveDentist(status.get("code").getAsInt(), status.get("msg").getAsString());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // A failed save shows the server's message and leaves the saved isPerfect at "0".
        assertEquals("0", PrefsStore.loadDentist(a).getIsPerfect());
    }
}
