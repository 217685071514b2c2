/*
 * Robolectric tests for the head-shadow item screen, which the create form opens for result from
 * its table mode, and for how the chosen items become the form's table rows. tableForm opens the
 * form and waits until its ten default rows have loaded from the server before switching it to
 * table mode. openItems starts the item screen from the form's add button. returnTo confirms the
 * item screen and hands its result back through receiveResult, which makes the form rebuild its
 * table. The last step saves the form and checks what the server stored: both the document's rows
 * and the dentist's own item list.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.document.CreateDocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 27: head-shadow items managed in DocumentTableActivity and used as the form's table rows. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTableTest {
    /**
     * The logged-in dentist; its token saves the form and reads the dentist's items from the
     * server.
     */
    DentistResponse dentist;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        dentist = Support.login("13600000002");
    }

    @After
    public void tearDown() {
        Support.stopServer();
    }

    /** The form in table mode with the dentist's default rows loaded. */
    static CreateDocumentActivity tableForm() throws Exception {
        CreateDocumentActivity a = DocumentFormTest.open(CreateDocumentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateDocumentActivity.class));
        // The ten default rows must be loaded before table mode is chosen, so the switch finds
        // rows to show.
        Support.waitUntil(() -> a.shadowTableLayout.getChildCount() == 10);
        DocumentFormTest.find(a, R.id.view9_table).performClick();
        return a;
    }

    /** Opens the item screen from the form's "add item" as the form starts it. */
    static DocumentTableActivity openItems(CreateDocumentActivity a, ShadowActivity.IntentForResult[] started, int tags) throws Exception {
        DocumentFormTest.find(a, R.id.view9_add_item).performClick();
        started[0] = shadowOf(a).getNextStartedActivityForResult();
        // 9002 is the request code the form starts the item screen with. returnTo later passes the
        // same intent back so the form accepts the result.
        assertEquals(9002, started[0].requestCode);
        DocumentTableActivity t = DocumentFormTest.open(DocumentTableActivity.class, started[0].intent);
        // Items arrive from the server asynchronously, so the caller states how many to wait for.
        Support.waitUntil(() -> tags(t).size() == tags);
        return t;
    }

    static ViewGroup layout(DocumentTableActivity t) {
        return t.findViewById(R.id.manager_auto_layout);
    }

    static List<String> tags(DocumentTableActivity t) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < layout(t).getChildCount(); i++) {
            // Names are read in the order the item screen shows them.
            l.add(name(t, i).getText().toString());
        }
        return l;
    }

    static TextView name(DocumentTableActivity t, int i) {
        return layout(t).getChildAt(i).findViewById(R.id.shadow_item_name);
    }

    static String row(CreateDocumentActivity a, int i) {
        return ((TextView) a.shadowTableLayout.getChildAt(i).findViewById(R.id.view9_item_project)).getText().toString();
    }

    static void returnTo(CreateDocumentActivity a, ShadowActivity.IntentForResult started, DocumentTableActivity t) {
        t.findViewById(R.id.manager_sure).performClick();
        assertTrue(t.isFinishing());
        // The item screen's result code and intent are delivered to the form, as Android would
        // deliver them when the screen closes.
        shadowOf(a).receiveResult(started.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
    }

    @Test
    public void addHideDeleteItemsAndUseThemInTheForm() throws Exception {
        CreateDocumentActivity a = tableForm();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        DocumentTableActivity t = openItems(a, started, 10);
        // add
        ((EditText) t.findViewById(R.id.manager_create_name)).setText("Wits");
        ((EditText) t.findViewById(R.id.manager_create_average)).setText("-1.1");
        ((EditText) t.findViewById(R.id.manager_create_standard)).setText("2.9");
        // The new item is saved and placed first, giving 11 tags.
        t.findViewById(R.id.manager_create_btn).performClick();
        Support.waitUntil(() -> tags(t).size() == 11);
        assertEquals("Wits", tags(t).get(0));
        // hide SNB
        name(t, 2).performClick();
        // delete ANB in manage mode (long press), then leave manage mode
        name(t, 3).performLongClick();
        View delete = layout(t).getChildAt(3).findViewById(R.id.shadow_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Support.waitUntil(() -> tags(t).size() == 10);
        assertFalse(tags(t).contains("ANB"));
        // This tap leaves manage mode before confirming.
        t.findViewById(R.id.manager_tips).performClick();
        returnTo(a, started[0], t);
        // the form's table holds the shown items
        assertEquals(9, a.shadowTableLayout.getChildCount());
        assertEquals("Wits", row(a, 0));
        // Hidden SNB takes no row, so FH-NPo sits at row 2.
        assertEquals("FH-NPo", row(a, 2));
        ((EditText) a.shadowTableLayout.getChildAt(0).findViewById(R.id.view9_item_value)).setText("1.5");
        // reopening marks the form's rows shown, the rest hidden (sorted last), and keeps typed values
        DocumentTableActivity again = openItems(a, started, 10);
        // On reopening, the form's nine rows are marked shown and SNB is marked hidden, which
        // sorts it last at index 9.
        assertEquals("SNB", tags(again).get(9));
        returnTo(a, started[0], again);
        assertEquals(9, a.shadowTableLayout.getChildCount());
        // After the second return, Wits sits at row 8 and still holds the typed value 1.5, so the
        // rebuild kept typed values.
        assertEquals("Wits", row(a, 8));
        assertEquals("1.5", ((EditText) a.shadowTableLayout.getChildAt(8).findViewById(R.id.view9_item_value)).getText().toString());

        // basicData fills the form's required fields, and save returns the document the server
        // stored.
        DocumentFormTest.basicData(a, "周八");
        JsonObject d = DocumentFormTest.save(a, dentist.getToken());
        // Table mode is saved with headShadowType "2", and only the nine shown rows are sent.
        assertEquals("2", d.get("headShadowType").getAsString());
        JsonArray rows = d.getAsJsonArray("headShadows");
        assertEquals(9, rows.size());
        assertEquals("Wits", rows.get(8).getAsJsonObject().get("projectName").getAsString());
        assertEquals("1.5", rows.get(8).getAsJsonObject().get("value").getAsString());
        assertFalse(rows.toString().contains("SNB"));
        // The dentist's item list keeps Wits and the hidden SNB but not the deleted ANB: hiding
        // only affects the form, while deleting removes the item from the dentist's list.
        String items = Support.data("GET", "api/headShadow/getDentistHeadShadow", dentist.getToken()).toString();
        assertTrue(items.contains("Wits") && items.contains("SNB") && !items.contains("ANB"));
    }

    @Test
    public void itemScreenRefusesEmptyFieldsAndNoSelection() throws Exception {
        CreateDocumentActivity a = tableForm();
        DocumentTableActivity t = openItems(a, new ShadowActivity.IntentForResult[1], 10);
        // Fields are checked in order: name, then average, then standard. Each toast appears until
        // that field is filled.
        t.findViewById(R.id.manager_create_btn).performClick();
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        ((EditText) t.findViewById(R.id.manager_create_name)).setText("Wits");
        t.findViewById(R.id.manager_create_btn).performClick();
        assertEquals("请输入平均值", ShadowToast.getTextOfLatestToast());
        ((EditText) t.findViewById(R.id.manager_create_average)).setText("-1.1");
        t.findViewById(R.id.manager_create_btn).performClick();
        assertEquals("请输入标准差", ShadowToast.getTextOfLatestToast());
        // a toggle in manage mode does nothing; outside it, hiding every item leaves nothing to return
        name(t, 0).performLongClick();
        name(t, 0).performClick();
        t.findViewById(R.id.manager_tips).performClick();
        for (int i = 0; i < 10; i++) {
            name(t, i).performClick();
        }
        // With nothing shown, confirming is refused with a toast, the screen stays open and all
        // ten tags remain.
        t.findViewById(R.id.manager_sure).performClick();
        assertEquals("至少选择一项填写项", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertEquals(10, tags(t).size());
    }

    @Test
    public void confirmWithoutTheItemsListStaysOpen() throws Exception {
        // The server is stopped before the screen opens, so the item list never loads. The test
        // waits for the loading view to hide after that failure.
        Support.stopServer();
        DocumentTableActivity t = DocumentFormTest.open(DocumentTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentTableActivity.class));
        Support.waitUntil(() -> t.loadingView.getVisibility() == View.GONE);
        // With no items loaded, confirming is refused just as with nothing selected.
        t.findViewById(R.id.manager_sure).performClick();
        assertEquals("至少选择一项填写项", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
    }
}
