/*
 * Robolectric tests that drive the document form screens through whole jobs against a server that
 * Support starts before each test and stops after it, logged in as one dentist. Helpers reach the
 * form's views, including those held in the right list's header and footer sections. Other helpers
 * type into fields and answer the remark dialogs and tooth panels. Crop, editor and album screens
 * are run by hand, and each result is passed back to the screen that asked for it with
 * receiveResult. Every save is checked by fetching the stored document from the server with the
 * dentist's token, so the tests compare what was stored, not what the form holds.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.CropActivity;
import com.pelvelin.tooth.ui.album.PatientPicActivity;
import com.pelvelin.tooth.ui.album.SelectPatientAlbumActivity;
import com.pelvelin.tooth.ui.document.CreateDocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import me.kareluo.imaging.IMGEditActivity;
import unnamed.BaseListAdapter;

/** Jobs 8, 9 and 19 through the document form, and the rules the form checks. */
@RunWith(RobolectricTestRunner.class)
public class DocumentFormTest {
    /**
     * Set fresh in setUp; its token authorises the document and folder calls and the fetch after
     * each save.
     */
    DentistResponse dentist;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, a new login and granted permissions; tearDown stops the
        // server again, so no test sees another's documents.
        Support.startServer();
        dentist = Support.login("13600000001");
        Support.grantPermissions();
    }

    @After
    public void tearDown() {
        Support.stopServer();
    }

    /** A view of the form: in the screen, or in one of the list's header/footer sections. */
    static View find(DocumentBaseActivity a, int id) {
        // The activity's own hierarchy is searched first; only a miss walks the list rows, and the
        // loop stops at the first match, so the result is null only if no row holds the id.
        View v = a.findViewById(id);
        ListView list = a.rightList;
        // The cast holds because ListView wraps its adapter in HeaderViewListAdapter once headers
        // or footers are added; for those positions getView hands back the registered view itself,
        // so a click lands on the form's real view.
        HeaderViewListAdapter h = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; v == null && i < h.getCount(); i++) {
            v = h.getView(i, null, list).findViewById(id);
        }
        return v;
    }

    /** What the section list on the left shows for one section. */
    static String status(DocumentBaseActivity a, int section) {
        ListView list = a.findViewById(R.id.create_document_left_list);
        // Builds the row for a zero-based section index from scratch; the tests read index 9 for
        // plan one and check documentTitles index 8 for head analysis.
        View row = list.getAdapter().getView(section, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.create_document_title_complete)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> c, Intent in) {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and have sizes, which the tooth chart and crop ratio checks rely on.
        return Robolectric.buildActivity(c, in).setup().get();
    }

    static JsonObject document(String id, String token) throws Exception {
        // Always read back from the server, so a field the form only kept on screen would show as
        // missing here.
        return Support.data("GET", "api/document/getDocumentDetail?id=" + id, token).getAsJsonObject();
    }

    static void basicData(DocumentBaseActivity a, String name) {
        a.nameInput.setText(name);
        // The female choice is what saves as patientSex "女".
        find(a, R.id.view1_sex_woman).performClick();
        find(a, R.id.view1_age).performClick();
        // Submits the age wheel without scrolling it; the create test expects its untouched value
        // to save as patientAge "19".
        a.findViewById(R.id.ageWheelViewRl).findViewById(R.id.submitBt).performClick();
    }

    static void type(EditText e, String s) throws Exception {
        // Inserting at the cursor, instead of setText, lets the form's text watcher see each edit
        // where it happens; idling the main looper 20 ms then runs any renumbering the form posted
        // before the next edit.
        e.getText().insert(e.getSelectionStart(), s);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void note(DocumentBaseActivity a, int id, String text) {
        // The click opens the remark dialog; the latest dialog is that one, and its yes button
        // copies the text back into the form.
        find(a, id).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_remark_edit_content)).setText(text);
        d.findViewById(R.id.dialog_remark_edit_yes).performClick();
    }

    /** A form field no view shows (only for waiting on uploads that show no loading view, and for failed ones). */
    static Object field(Object o, String name) {
        try {
            // Looked up on DocumentBaseActivity, not the runtime class, because getDeclaredField
            // sees only fields declared in that class; this serves both the create and edit
            // screens.
            java.lang.reflect.Field f = DocumentBaseActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of returning null, which matters
            // because null is itself an asserted result in the failed upload test.
            throw new AssertionError(e);
        }
    }

    /** Runs the crop screen the form started and returns its result to the form. */
    static void crop(Activity caller) throws Exception {
        // Taking the next started activity consumes it, so successive calls see successive starts
        // in order.
        ShadowActivity.IntentForResult in = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), in.intent.getComponent().getClassName());
        CropActivity c = Robolectric.buildActivity(CropActivity.class, in.intent).setup().get();
        Support.waitUntil(() -> true);
        c.findViewById(R.id.crop_finish_layout).performClick();
        // Finishing is asserted first, so the result code and intent read below are final.
        assertTrue(c.isFinishing());
        // Delivering the result with the same intent keeps the request code the caller gave, which
        // is how the caller tells which slot the picture is for.
        shadowOf(caller).receiveResult(in.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Saves the form and returns the saved document as the stand-in gives it back. */
    static JsonObject save(DocumentBaseActivity a, String token) throws Exception {
        // Save is only clicked once no loading view shows, so no upload is still under way when
        // the form is sent.
        Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        a.findViewById(R.id.create_document_save).performClick();
        Support.waitUntil(a::isFinishing);
        // The form finishes and opens the details screen; its "id" extra is the only handle on the
        // stored document.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentDetailsActivity.class.getName(), details.getComponent().getClassName());
        return document(details.getStringExtra("id"), token);
    }

    CreateDocumentActivity create() {
        return open(CreateDocumentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateDocumentActivity.class));
    }

    @Test
    public void createDocumentWithPhotoAndPlan() throws Exception {
        CreateDocumentActivity a = create();
        basicData(a, "张三");
        // photo: frontal face slot -> source dialog -> gallery (the host answers the pick) -> crop -> upload
        find(a, R.id.view2_face_middle_image).performClick();
        // The source dialog's options, as these tests use them: 0 web album, 1 gallery, 2 camera.
        Support.pick(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the gallery request as the system would, with the picture's URI as the result
        // data.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Support.galleryPicture()));
        crop(a);
        // the frontal face photo chains a second upload (the crop with guide lines) into the face analysis
        Support.waitUntil(() -> field(a, "profileMiddlePath") != null);
        // plan one: focus seeds the template, Enter numbers the next line; the section's row follows the typing
        assertEquals("未完成", status(a, 9));
        // Focus alone puts the heading and "1、" in; typing "刷牙" then gives "方案一\n1、刷牙".
        a.planOneInput.requestFocus();
        type(a.planOneInput, "刷牙");
        type(a.planOneInput, "\n");
        type(a.planOneInput, "拔牙");
        // The Enter became "\n2、", so the second entry is numbered without typing the number.
        assertEquals("方案一\n1、刷牙\n2、拔牙", a.planOneInput.getText().toString());
        assertEquals("已完成", status(a, 9));
        // other sections: a radio answer, the two panoramic notes (edit dialogs) and the problem list's "other"
        find(a, R.id.view6_molar_right_group_in).performClick();
        note(a, R.id.view7_joint_text, "弹响");
        note(a, R.id.view7_upper_frontal_sinus_edit, "囊肿");
        a.otherInput.setText("夜磨牙");
        find(a, R.id.view6_lip_group_no).performClick();
        JsonObject d = save(a, dentist.getToken());
        assertEquals("张三", d.get("patientName").getAsString());
        assertEquals("女", d.get("patientSex").getAsString());
        assertEquals("19", d.get("patientAge").getAsString());
        // The heading is not stored: program1 starts at the newline that follows it.
        assertEquals("\n1、刷牙\n2、拔牙", d.get("program1").getAsString());
        // Clicking the "in" choice of the right molar group stores "中性".
        assertEquals("中性", d.get("questionMolarRight").getAsString());
        assertEquals("弹响", d.get("panoramicJointMessage").getAsString());
        assertEquals("囊肿", d.get("panoramicAntrumHighbornMessage").getAsString());
        assertEquals("夜磨牙", d.get("questionOther").getAsString());
        assertEquals("无", d.get("questionLip").getAsString());
        String photo = d.get("extraoralPhotosPositive").getAsString(), analysis = d.get("analysisPositive").getAsString();
        // Both fields point at uploaded files and differ, so the analysis really is a second
        // upload and not the same file named twice.
        assertTrue(photo, photo.startsWith(Support.base + "files/") && analysis.startsWith(Support.base + "files/") && !photo.equals(analysis));
        // Fetched without a token, which shows the stored file is served at that path.
        assertNotNull(Support.call("GET", photo.substring(Support.base.length()), null));
    }

    @Test
    public void editDocumentLoadsAndSavesTheWholeDocument() throws Exception {
        // Seeds a whole document, including one headShadows row with id 77, photo URLs under the
        // server's files path and a questionFaceShape that differs from analysisFaceShape.
        String f = Support.base + "files/", seed = "{\"patientName\":\"李四\",\"patientSex\":\"男\",\"patientAge\":\"30\","
                + "\"checkDate\":\"2024年01月02日\",\"context\":\"牙疼\",\"analysisRight90\":\"" + f + "r90.png\",\"analysisPositive\":\""
                + f + "front.png\",\"extraoralPhotosRight90\":\"" + f + "face.png\",\"questionMolarRight\":\"中性\",\"panoramicJoint\":\"异常\","
                + "\"analysisFaceShape\":\"方面型\",\"questionFaceShape\":\"长面型\","
                + "\"panoramicJointMessage\":\"弹响\",\"program1\":\"\\n1、正畸\",\"program2\":\"\\n1、拔牙\",\"headShadowType\":\"2\","
                + "\"headShadows\":[{\"id\":\"77\",\"projectName\":\"SNA\",\"average\":\"82.8\",\"scope\":\"4.0\",\"value\":\"80\",\"isShow\":\"1\"}],"
                + "\"isShowDentistRemark\":\"0\"}";
        // Created straight through the API, so the edit screen starts from a document the form
        // never touched.
        String id = Support.post("api/document/create", dentist.getToken(), "application/json", seed.getBytes(StandardCharsets.UTF_8))
                .getAsJsonObject("returndata").get("id").getAsString();
        EditDocumentActivity a = open(EditDocumentActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditDocumentActivity.class).putExtra("id", id));
        // The edit screen loads asynchronously; the name showing up is the sign that loading has
        // filled the form.
        Support.waitUntil(() -> "李四".equals(a.nameInput.getText().toString()));
        // The age shows with a suffix on screen but saves back as the bare "30" below.
        assertEquals("30岁", a.ageView.getText().toString());
        // Loading puts the heading back in front of the stored "\n1、拔牙".
        assertEquals("方案二\n1、拔牙", a.planTwoInput.getText().toString());
        // One table row per headShadows entry.
        assertEquals(1, a.shadowTableLayout.getChildCount());
        a.nameInput.setText("李四四");
        find(a, R.id.view1_sex_woman).performClick();
        ((EditText) a.shadowTableLayout.getChildAt(0).findViewById(R.id.view9_item_value)).setText("81");
        JsonObject d = save(a, dentist.getToken());
        assertEquals(id, d.get("id").getAsString());
        assertEquals("李四四", d.get("patientName").getAsString());
        assertEquals("女", d.get("patientSex").getAsString());
        assertEquals("30", d.get("patientAge").getAsString());
        // The three photo URLs come back unchanged, so an edit resends the photos it loaded rather
        // than dropping them.
        assertEquals(f + "r90.png", d.get("analysisRight90").getAsString());
        assertEquals(f + "front.png", d.get("analysisPositive").getAsString());
        assertEquals(f + "face.png", d.get("extraoralPhotosRight90").getAsString());
        assertEquals("中性", d.get("questionMolarRight").getAsString());
        // The problem list's face shape keeps its own value, separate from the analysis face
        // shape.
        assertEquals("长面型", d.get("questionFaceShape").getAsString());
        assertEquals("弹响", d.get("panoramicJointMessage").getAsString());
        assertEquals("\n1、正畸", d.get("program1").getAsString());
        assertEquals("\n1、拔牙", d.get("program2").getAsString());
        assertEquals("2", d.get("headShadowType").getAsString());
        JsonObject row = d.getAsJsonArray("headShadows").get(0).getAsJsonObject();
        assertEquals("77", row.get("id").getAsString());
        assertEquals("81", row.get("value").getAsString());
        // Still one row with id 77 and the new value: editing updates the row in place instead of
        // adding one.
        assertEquals(1, d.getAsJsonArray("headShadows").size());
    }

    @Test
    public void webAlbumPictureLandsInSlot() throws Exception {
        String t = dentist.getToken();
        Support.call("POST", "api/folder/saveFolder?folderName=" + Support.enc("王五"), t);
        // The folder just made is the only one, so index 0 is it.
        String folder = Support.data("GET", "api/folder/getFolders", t).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        String albumPic = Support.albumPicture(t, folder).get("url").getAsString();

        CreateDocumentActivity a = create();
        basicData(a, "王五");
        // Request code 2002 belongs to the left 45 slot and 9001 to the head analysis slot;
        // fromWebAlbum asserts the code the form uses.
        fromWebAlbum(a, R.id.view2_face_left45_image, 2002, false);
        // Lets the first upload finish before the next slot is started.
        Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        // the head-analysis slot routes the album picture through the image editor instead of the crop screen
        fromWebAlbum(a, R.id.view9_image, 9001, true);
        JsonObject d = save(a, dentist.getToken());
        for (String k : new String[]{"extraoralPhotosLeft45", "headShadowMeasurementDataAnalysisImage"}) {
            String photo = d.get(k).getAsString();
            // Neither field holds the album picture's URL: the cropped or edited copy was uploaded
            // as a new file.
            assertTrue(photo, photo.startsWith(Support.base + "files/") && !photo.equals(albumPic));
            assertNotNull(Support.call("GET", photo.substring(Support.base.length()), null));
        }
        // The album-and-editor route leaves headShadowType "1", while the edit test keeps a loaded
        // "2".
        assertEquals("1", d.get("headShadowType").getAsString());
    }

    /** Slot source "web album": album list -> the album's pictures -> crop or editor -> back through both screens to the form. */
    static void fromWebAlbum(DocumentBaseActivity a, int slot, int code, boolean editor) throws Exception {
        find(a, slot).performClick();
        Support.pick(0);
        ShadowActivity.IntentForResult toAlbums = shadowOf(a).getNextStartedActivityForResult();
        // The request code is what ties the later result to this slot.
        assertEquals(code, toAlbums.requestCode);
        SelectPatientAlbumActivity albums = open(SelectPatientAlbumActivity.class, toAlbums.intent);
        ListView albumList = albums.findViewById(R.id.select_patient_album_list);
        // The album list fills from the server; one entry means the folder made above has arrived.
        Support.waitUntil(() -> albumList.getAdapter().getCount() == 1);
        // A null view is enough here; only position 0 is used to choose the album.
        albumList.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toPics = shadowOf(albums).getNextStartedActivityForResult();
        PatientPicActivity pics = open(PatientPicActivity.class, toPics.intent);
        GridView grid = pics.findViewById(R.id.patient_pic_grid);
        Support.waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // Only the head analysis slot goes through the editor; every other slot uses the crop
        // screen.
        if (editor) {
            edit(pics);
        } else {
            crop(pics);
        }
        // The results travel back in reverse order of the starts: pictures to albums, then albums
        // to the form, each screen finishing on the way.
        assertTrue(pics.isFinishing());
        shadowOf(albums).receiveResult(toPics.intent, shadowOf(pics).getResultCode(), shadowOf(pics).getResultIntent());
        assertTrue(albums.isFinishing());
        shadowOf(a).receiveResult(toAlbums.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
    }

    /** Runs the image editor (stand-in) the caller started and returns its result to the caller. */
    static void edit(Activity caller) throws Exception {
        ShadowActivity.IntentForResult in = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(IMGEditActivity.class.getName(), in.intent.getComponent().getClassName());
        IMGEditActivity e = open(IMGEditActivity.class, in.intent);
        // Unlike the crop screen, no button is pressed; the editor is waited on until it finishes
        // by itself.
        Support.waitUntil(e::isFinishing);
        shadowOf(caller).receiveResult(in.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    @Test
    public void galleryPictureForHeadAnalysisGoesThroughTheEditor() throws Exception {
        CreateDocumentActivity a = create();
        basicData(a, "吴九");
        find(a, R.id.view9_image).performClick();
        Support.pick(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Support.galleryPicture()));
        edit(a);
        // Documents title index 8 counts as complete as soon as the editor returns, before its
        // upload is done.
        assertTrue(a.documentTitles.get(8).isComplete());
        // this upload shows no loading view: wait until the server's address has replaced the local file
        Support.waitUntil(() -> String.valueOf(field(a, "headAnalysisPath")).startsWith(Support.base));
        // The path check above makes sure save sends the server's address and not the local file.
        String photo = save(a, dentist.getToken()).get("headShadowMeasurementDataAnalysisImage").getAsString();
        assertNotNull(Support.call("GET", photo.substring(Support.base.length()), null));
    }

    @Test
    public void cameraShotsEachReachTheirOwnSlot() throws Exception {
        CreateDocumentActivity a = create();
        basicData(a, "郑十");
        int[] slots = {R.id.view2_face_left90_image, R.id.view2_face_left45_image}, colours = {0xffcc3333, 0xff33cc33};
        for (int i = 0; i < 2; i++) {
            View slot = find(a, slots[i]);
            // A laid-out slot is required: with width or height zero the ratio check below would
            // not mean anything.
            assertTrue(slot.getWidth() > 0);
            slot.performClick();
            Support.pick(2);
            // Support.shoot answers the camera request with a picture filled with the given
            // colour.
            Support.shoot(a, colours[i]);
            // The crop window has the slot's own proportions, wherever the slot sits in its row.
            Intent in = shadowOf(a).peekNextStartedActivityForResult().intent;
            // Peeking does not consume the start, so crop() still finds the same intent; a missing
            // extra reads as 0, which gives a non-finite ratio and fails.
            assertEquals((float) slot.getWidth() / slot.getHeight(), in.getFloatExtra("cropWidth", 0) / in.getFloatExtra("cropHeight", 0), 0.001f);
            crop(a);
            Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        }
        JsonObject saved = save(a, dentist.getToken());
        String[] photos = {saved.get("extraoralPhotosLeft90").getAsString(), saved.get("extraoralPhotosLeft45").getAsString()};
        for (int i = 0; i < 2; i++) {
            BufferedImage photo = ImageIO.read(new URL(photos[i]));
            // The centre pixel is read, away from the edges of the cropped picture.
            int centre = photo.getRGB(photo.getWidth() / 2, photo.getHeight() / 2);
            // The camera picture is stored as JPEG: each channel within a few steps of the shot's.
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals(photos[i], colours[i] >> shift & 0xff, centre >> shift & 0xff, 8);
            }
        }
    }

    @Test
    public void failedUploadLeavesTheSlotAsItWas() throws Exception {
        CreateDocumentActivity a = create();
        // The form's own start-up loading must end first, or the loading checks below could see it
        // instead of the upload's.
        Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        // Logging the token out makes the upload after the crop fail.
        Support.call("GET", "home/logout", dentist.getToken());
        find(a, R.id.view2_face_right45_image).performClick();
        Support.pick(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Support.galleryPicture()));
        crop(a);
        // Visible right after the crop, showing the upload started.
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The slot's path stays null, as before the pick: a failed upload stores nothing.
        assertNull(field(a, "faceRight45Path"));
    }

    @Test
    public void saveIsRefusedWithoutNameOrAge() throws Exception {
        CreateDocumentActivity a = create();
        a.findViewById(R.id.create_document_save).performClick();
        // Name is checked before age, so with both missing only the name message shows.
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        a.nameInput.setText("赵六");
        a.findViewById(R.id.create_document_save).performClick();
        assertEquals("请选择患者年龄", ShadowToast.getTextOfLatestToast());
        Support.waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        // No details screen and an empty document list: a refused save sends nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(Support.call("GET", "api/document/getDocuments", dentist.getToken()).contains("\"documentList\":[]"));
    }

    @Test
    public void enterInAPlanAddsTheNextNumber() throws Exception {
        CreateDocumentActivity a = create();
        a.planOneInput.requestFocus();
        type(a.planOneInput, "a");
        type(a.planOneInput, "\n");
        type(a.planOneInput, "b");
        // Text is "方案一\n1、a\n2、b"; index 7 is just after "a", so Enter there opens "2、" and the
        // old second entry becomes "3、".
        a.planOneInput.setSelection(7);
        type(a.planOneInput, "\n");
        assertEquals("方案一\n1、a\n2、\n3、b", a.planOneInput.getText().toString());
        // The add view reveals the next plan; plan two and three get their own headings from
        // focus, like plan one.
        a.planOneAddView.performClick();
        a.planTwoInput.requestFocus();
        type(a.planTwoInput, "c");
        type(a.planTwoInput, "\n");
        assertEquals("方案二\n1、c\n2、", a.planTwoInput.getText().toString());
        a.planTwoAddView.performClick();
        a.planThreeInput.requestFocus();
        type(a.planThreeInput, "d");
        type(a.planThreeInput, "\n");
        assertEquals("方案三\n1、d\n2、", a.planThreeInput.getText().toString());
    }

    @Test
    public void planRenumberingKeepsTheTypedText() throws Exception {
        CreateDocumentActivity a = create();
        a.planOneAddView.performClick();
        a.planTwoAddView.performClick();
        String[] names = {"方案一", "方案二", "方案三"};
        EditText[] plans = {a.planOneInput, a.planTwoInput, a.planThreeInput};
        for (int p = 0; p < 3; p++) {
            EditText e = plans[p];
            e.requestFocus();
            // Nine Enters after the seeded "1、" leave the entries numbered up to "10、", with the
            // cursor at the end.
            for (int i = 0; i < 9; i++) {
                type(e, "\n");
            }
            type(e, "a\nb"); // pasted: the line "b" has no number
            // Heading takes indexes 0 to 2, "\n1、" 3 to 5, the newline 6 and "2" 7, so index 8 is
            // that "、".
            e.getText().delete(8, 9); // the 、 of "2、": the lines join and are renumbered
            e.setSelection(e.length());
            type(e, "c\nd");
            int k = e.getText().toString().lastIndexOf("、"); // of "10、"
            e.getText().delete(k, k + 1);
            e.setSelection(e.length());
            type(e, "e、f");
            // Three from the end is just before the typed "e、f".
            e.setSelection(e.length() - 3);
            type(e, "\n"); // the split-off line "e、f" starts with no number
            assertEquals(names[p] + "\n1、\n2、\n3、\n4、\n5、\n6、\n7、\n8、\n9、abc\n10、d\n11、e、f", e.getText().toString());
            e.setSelection(e.length());
            // Fills the plan to 499 characters, so the "\n12、" an Enter would add, four
            // characters, would make 503.
            type(e, "x".repeat(499 - e.length()));
            String full = e.getText().toString();
            type(e, "\n"); // its "12、" would take the text past 500 characters
            // The whole Enter is refused, not cut short: the text is exactly as before and only
            // the toast shows.
            assertEquals(full, e.getText().toString());
            assertEquals("字数已超过限制", ShadowToast.getTextOfLatestToast());
        }
    }

    static void touch(View v, float x, float y) {
        // A down and an up at the same point with no movement make a tap the chart view handles.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** Opens a tooth panel, touches the given cells (column, row) of the chart and confirms. */
    static void selectTeeth(DocumentBaseActivity a, int addButton, int tab, int chart, int... cells) {
        find(a, addButton).performClick();
        // A tab of 0 stays on the panel's first chart; the tests pass a tab id only for the
        // deciduous chart.
        if (tab != 0) {
            a.findViewById(tab).performClick();
        }
        // Idling lets the opened panel lay out before its height is read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View v = a.findViewById(chart);
        // Each column is dp30 wide and each of the two rows half the chart's height; cell (c, r)
        // is touched at its centre, for example (15, 1) at 15.5 columns across and 1.5 rows down.
        float col = a.getResources().getDimension(R.dimen.dp30), row = v.getHeight() / 2f;
        assertTrue(row > 0);
        for (int i = 0; i < cells.length; i += 2) {
            touch(v, (cells[i] + 0.5f) * col, (cells[i + 1] + 0.5f) * row);
        }
        a.findViewById(R.id.select_tooth_layout_yes).performClick();
    }

    @Test
    public void toothChartSelectionGivesFdiCodes() throws Exception {
        CreateDocumentActivity a = create();
        basicData(a, "孙七");
        // permanent chart: upper row 18..11 | 21..28, lower row 48..41 | 31..38
        selectTeeth(a, R.id.view7_wisdom_tooth_add_teeth, 0, R.id.tooth_view, 0, 0, 8, 0, 1, 1, 15, 1);
        // deciduous chart: upper row 55..51 | 61..65, lower row 85..81 | 71..75
        selectTeeth(a, R.id.view7_caries_add_teeth, R.id.deciduous_teeth, R.id.tooth_deciduous_view, 4, 0, 5, 0, 0, 1, 9, 1);
        // reopening a panel shows the stored selection again
        find(a, R.id.view7_caries_add_teeth).performClick();
        GridView grid = a.findViewById(R.id.tooth_deciduous_grid);
        // The grid's states run row by row, ten per row, so those four cells are indexes 4, 5, 10
        // and 19.
        List<?> states = ((BaseListAdapter<?>) grid.getAdapter()).getData();
        for (int i = 0; i < 20; i++) {
            assertEquals("slot " + i, i == 4 || i == 5 || i == 10 || i == 19, states.get(i));
        }
        // Cancelling leaves the stored selection as it was.
        a.findViewById(R.id.select_tooth_layout_no).performClick();
        // a panel opened after that cancel, with no stored teeth, holds only its own checks
        selectTeeth(a, R.id.view7_root_add_teeth, 0, R.id.tooth_view, 0, 0);
        JsonObject d = save(a, dentist.getToken());
        // Codes are stored comma-separated, in the order upper row left to right, then lower row.
        assertEquals("18,21,47,38", d.get("panoramicOpsigenesLocation").getAsString());
        assertEquals("51,61,85,75", d.get("panoramicCariesLocation").getAsString());
        assertEquals("18", d.get("panoramicToothRootLocation").getAsString());
    }
}
