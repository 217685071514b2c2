/*
 * Drives the document screen's album tab under Robolectric against a local server that setUp
 * starts and tearDown stops. setUp also logs one dentist in, and the helpers reuse that dentist's
 * token. Helpers create albums straight through the folder API and read the server's folder list
 * back. Others answer the latest input or confirm dialog, open the album tab and wait for its
 * upload link, and lay lists out so their rows exist as child views. Each test then compares what
 * the screens show with what the server holds: link copying, date grouping, search filtering, and
 * create, rename and delete from both the tab and the search screen.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.pelvelin.tooth.ui.document.DocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 14-15: the album list, its search filter and link, and albums created, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Set by setUp before every test and read by createAlbum and folders, so those helpers only
     * work after setUp has run.
     */
    static String token;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        token = Support.login("13500000001").getToken();
    }

    @After
    public void tearDown() {
        Support.stopServer();
    }

    static String createAlbum(String name) throws Exception {
        // An empty folderId asks saveFolder for a new album rather than a rename, and the name
        // goes through Support.enc so spaces survive the query string.
        Support.call("POST", "api/folder/saveFolder?folderId=&folderName=" + Support.enc(name), token);
        // Takes the first entry of the server's list as the album just made; the tests rely on the
        // newest album coming first, as the row order checked in the first test shows.
        return folders().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    static JsonObject folders() throws Exception {
        return Support.data("GET", "api/folder/getFolders", token).getAsJsonObject();
    }

    /** Types text into the latest input dialog and presses its OK button. */
    static void input(String text) {
        // Only the most recent dialog is read, so this must follow directly after the click that
        // opened the input dialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static AlbumFragment albumTab(DocumentActivity main) throws Exception {
        // The title click switches to the album tab; the wait on the upload URL makes sure the
        // fragment's first folder load has finished before a test reads its list or link.
        main.findViewById(R.id.album_title).performClick();
        AlbumFragment f = DocumentActivity.getAlbumFragment(main);
        Support.waitUntil(() -> AlbumFragment.getUploadUrl(f) != null);
        return f;
    }

    /** Lays a list or grid out on a large screen so its rows exist as views. */
    static <T extends View> T layout(T v) {
        // A ListView only creates child views for rows that fit its height, so without this exact
        // 1000x4000 measure and layout getChildAt would return null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 4000);
        return v;
    }

    static ListView albumList(AlbumFragment f) {
        return layout(f.getView().findViewById(R.id.fragment_album_list));
    }

    static List<String> names(AlbumFragment f) {
        return AlbumFragment.getAlbumList(f).stream().map(AlbumBean::getName).collect(java.util.stream.Collectors.toList());
    }

    static SearchAlbumActivity openSearch(DocumentActivity main, AlbumFragment f, String url) {
        // The edit field starts the search screen; the intent carries the album link under
        // "emptyPicTips", and the same intent then builds the activity, so it sees what the tab
        // passed.
        f.getView().findViewById(R.id.fragment_album_edit).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(url, search.getStringExtra("emptyPicTips"));
        return Robolectric.buildActivity(SearchAlbumActivity.class, search).setup().get();
    }

    @Test
    public void albumListGroupsByDateCopiesLinkAndFilters() throws Exception {
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AlbumFragment f = albumTab(main);
        TextView link = f.getView().findViewById(R.id.net_text);
        String url = folders().get("url").getAsString();
        assertEquals(url, link.getText().toString());
        // A long click on the link is expected to put exactly the link text on the clipboard.
        link.performLongClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getText().toString());

        createAlbum("Li Lei");
        createAlbum("Han Meimei");
        // The albums were made through the API behind the fragment's back, so it must reload
        // before its list can show them.
        f.onRefresh(null);
        ListView list = albumList(f);
        // The rows arrive after the first layout, so the list is laid out again once the adapter
        // holds both albums.
        Support.waitUntil(() -> list.getAdapter().getCount() == 2);
        albumList(f);
        // Both albums are created moments apart, so only the first row shows a date heading and
        // the second row hides its heading.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.select_patient_album_item_time_title).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.select_patient_album_item_time_title).getVisibility());
        // The album created last sits in row 0, matching the newest-first order createAlbum relies
        // on.
        assertEquals("Han Meimei", ((TextView) list.getChildAt(0).findViewById(R.id.select_patient_album_item_name)).getText().toString());

        // The title's tips popup shows the link too, and copies it.
        cm.setText("");
        // The clipboard was emptied just above, so the check after this long click proves the
        // popup copies the link itself.
        main.findViewById(R.id.album_title_tips).performClick();
        TextView tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album_pop_tip3);
        assertEquals(url, tip.getText().toString());
        tip.performLongClick();
        assertEquals(url, cm.getText().toString());

        SearchAlbumActivity s = openSearch(main, f, url);
        ((EditText) s.findViewById(R.id.search_patient_album_edit)).setText("iL");
        ListView found = s.findViewById(R.id.search_patient_album_list);
        // The count is read straight after setText with no wait, so filtering has to happen
        // synchronously on the text change.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Li Lei", ((AlbumBean) found.getAdapter().getItem(0)).getName());
    }

    @Test
    public void albumCreatedRenamedAndDeleted() throws Exception {
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AlbumFragment f = albumTab(main);
        main.findViewById(R.id.album_title_create).performClick();
        input("Wang");
        // The new album appears only after the server round trip, so the test waits on the
        // fragment's album names.
        Support.waitUntil(() -> names(f).contains("Wang"));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        ListView list = albumList(f);
        // The row arrow opens the row menu; item 1 is rename and item 2 is delete, as the
        // following input and confirm steps show.
        list.getChildAt(0).findViewById(R.id.select_patient_album_item_arrow).performClick();
        Support.pick(1);
        input("Zhang");
        Support.waitUntil(() -> names(f).contains("Zhang"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reading the server's list checks that the rename reached the server and did not only
        // change the adapter.
        assertEquals("Zhang", folders().getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());

        // The list is laid out again because the rename rebuilt its rows.
        albumList(f).getChildAt(0).findViewById(R.id.select_patient_album_item_arrow).performClick();
        Support.pick(2);
        confirm();
        Support.waitUntil(() -> names(f).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("the deleted last album leaves no row", 0, albumList(f).getAdapter().getCount());
        assertEquals(0, folders().getAsJsonArray("list").size());
    }

    @Test
    public void searchRowMenuRenamesAndDeletes() throws Exception {
        // Albums are created before the activity is built, so the tab's first load already has
        // them and no refresh is needed.
        createAlbum("Li Lei");
        createAlbum("Han Meimei");
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        AlbumFragment f = albumTab(main);
        SearchAlbumActivity s = openSearch(main, f, folders().get("url").getAsString());
        ((EditText) s.findViewById(R.id.search_patient_album_edit)).setText("Li");
        ListView found = layout(s.findViewById(R.id.search_patient_album_list));
        found.getChildAt(0).findViewById(R.id.select_patient_album_item_arrow).performClick();
        Support.pick(1);
        input("Li Si");
        // This waits on the search screen's own adapter, since the rename was made from that
        // screen.
        Support.waitUntil(() -> "Li Si".equals(((AlbumBean) found.getAdapter().getItem(0)).getName()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Index 1 on the server is the older album, which the query matched.
        assertEquals("Li Si", folders().getAsJsonArray("list").get(1).getAsJsonObject().get("name").getAsString());

        layout(found).getChildAt(0).findViewById(R.id.select_patient_album_item_arrow).performClick();
        Support.pick(2);
        confirm();
        Support.waitUntil(() -> found.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonArray left = folders().getAsJsonArray("list");
        assertEquals(1, left.size());
        assertEquals("Han Meimei", left.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void emptyOrLongAlbumNameRefused() throws Exception {
        DocumentActivity main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        // Called only for its wait on the tab's first load; the fragment itself is not needed.
        albumTab(main);
        // Nothing in the app checks for an empty name: the stand-in refuses it and the app shows why.
        main.findViewById(R.id.album_title_create).performClick();
        input("");
        Support.waitUntil(() -> "请输入相簿名称".equals(ShadowToast.getTextOfLatestToast()));
        // Over 8 characters the dialog refuses it and stays open.
        main.findViewById(R.id.album_title_create).performClick();
        // Nine characters, one over the limit: the refusal is checked without any wait, so it
        // happens locally, and the dialog stays showing.
        input("123456789");
        assertEquals("相簿名称不能超过8个字符 ", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither refused attempt left an album on the server.
        assertEquals(0, folders().getAsJsonArray("list").size());
    }
}
