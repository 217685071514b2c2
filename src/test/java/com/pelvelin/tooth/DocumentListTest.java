/*
 * Robolectric tests that drive the document list, search, details and share screens against the
 * local HTTP server that Support starts for each test. Each test seeds documents through the
 * server's API with createDoc, then starts a screen and clicks through it. Before asserting, it
 * calls settle, which waits until every app request counted in the shared busy field has finished.
 * setUp installs the RxJavaPlugins subscribe hook that feeds busy, after the server is up and
 * logged in. tearDown must reset that hook, because it is process-wide and would otherwise keep
 * wrapping observers in later tests. Server-side results are read back with serverDocs, so a test
 * can check both the adapter and the stored data.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.stub.StandInServer;
import com.pelvelin.tooth.ui.LoginActivity;
import com.pelvelin.tooth.ui.document.CreateDocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.pelvelin.tooth.ui.document.ShareDocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import unnamed.BaseListAdapter;
import unnamed.PrefsStore;

/** Jobs 6, 7, 10-13: the document list, search, details, star, delete and share, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {
    /**
     * Session token of the dentist logged in for this test; createDoc, serverDocs and the direct
     * Support calls all pass it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        // Every test logs in the same mobile, so the documents a test seeds are the ones that
        // dentist's list and search return.
        token = Support.login("13700000101").getToken();
        // The counter is zeroed and the hook installed before any activity is built, so the first
        // page load is already counted when startMain settles.
        trackRequests();
    }

    @After
    public void tearDown() {
        // Removes the subscribe hook installed by trackRequests; without this, later tests in the
        // same process would still have their observers wrapped and counted.
        RxJavaPlugins.reset();
        Support.stopServer();
    }

    /** POSTs a JSON body to the stand-in's API; returns its returndata. */
    static JsonObject post(String token, String path, String json) throws Exception {
        // Only the returndata object of the parsed response is returned, so callers read fields
        // such as id from it directly. The body is sent as UTF-8 so the non-ASCII sex values
        // survive.
        return Support.post(path, token, "application/json", json.getBytes(StandardCharsets.UTF_8)).getAsJsonObject("returndata");
    }

    /** Creates a document through the stand-in's API (as a saved form would); returns its id. */
    static String createDoc(String token, String name, String sex, String age) throws Exception {
        // The JSON is built by concatenation, so name, sex and age must not contain quotes or
        // backslashes. The new document's id is read from the returned object.
        return post(token, "api/document/create", "{\"patientName\":\"" + name + "\",\"patientSex\":\"" + sex + "\",\"patientAge\":\"" + age + "\"}")
                .get("id").getAsString();
    }

    static JsonArray serverDocs(String token) throws Exception {
        // Page 1 with size 99 holds every document a test creates, so index 0 is the first
        // document in the server's order. Tests use this to confirm that star and delete reached
        // the server, not just the adapter.
        return Support.data("GET", "api/document/getDocuments?page=1&size=99&order=0&orderType=0", token).getAsJsonObject().getAsJsonArray("documentList");
    }

    /** Installs a WeChat app on the host's package manager, signed as the real SDK expects, so the SDK hands its requests on. */
    static void installWeChat() throws Exception {
        // The SDK's own signature constant is read by reflection, so the fake package carries
        // exactly the signature the SDK compares against. If the SDK renames that field, this
        // lookup throws and every share test fails here.
        java.lang.reflect.Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature((String) f.get(null))};
        // Registering the package on Robolectric's package manager shadow makes the app appear
        // installed to the SDK's checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Waits for the WeChat request the SDK sends to WeChat's entry activity. */
    static Intent weChatRequest(Activity a) throws Exception {
        // A one-element array lets the lambda set the result, since a lambda can only capture
        // effectively final locals.
        Intent[] got = new Intent[1];
        Support.waitUntil(() -> {
            // Each poll drains every started activity. Intents for other packages are consumed and
            // discarded, and if several match, the last one wins.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName())) got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private DocumentActivity main;
    private DocumentFragment fragment;

    /**
     * Shared by every test in the class through settle. It goes up on subscribe and down on
     * onError or onComplete.
     */
    static final AtomicInteger busy = new AtomicInteger();

    /** Counts the app's requests in flight: each subscription of an app observer until it completes or fails. */
    static void trackRequests() {
        busy.set(0);
        // Observers are wrapped only when their class name starts with "unnamed.", so the app's
        // observers are counted and other observers pass through unchanged. The wrapper forwards
        // every signal to the real observer.
        RxJavaPlugins.setOnObservableSubscribe((o, observer) -> !observer.getClass().getName().startsWith("unnamed.") ? observer : new Observer<Object>() {
            public void onSubscribe(Disposable d) { busy.incrementAndGet(); observer.onSubscribe(d); }
            public void onNext(Object t) { observer.onNext(t); }
            // The decrement sits in finally, so the count drops even if the app's handler throws;
            // otherwise busy would never return to zero and settle would time out.
            public void onError(Throwable e) { try { observer.onError(e); } finally { busy.decrementAndGet(); } }
            public void onComplete() { try { observer.onComplete(); } finally { busy.decrementAndGet(); } }
        });
    }

    /** The resource a list column's sort arrow shows. */
    private int arrow(int id) {
        // getCreatedFromResId gives the resource the drawable was inflated from, so the arrow can
        // be compared with R.mipmap ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper until every request the app started has been answered and handled. */
    static void settle() throws Exception {
        // A request that the app starts inside another request's handler is counted before the
        // outer one's finally block runs. For example, busy goes from 1 to 2 while a reload is
        // started from onComplete, then back to 1, so the count never briefly reaches zero between
        // chained requests.
        Support.waitUntil(() -> busy.get() == 0);
    }

    private void startMain() throws Exception {
        // setup() runs create, start and resume, which starts the first page load. The fragment at
        // index 0 is taken as the document fragment.
        main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        fragment = (DocumentFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits for the first page, so the adapters hold data before any assertion.
        settle();
    }

    /** Drags a refresh layout by dy pixels, as a finger would (negative: pull up to load more). */
    static void pull(View layout, int dy) {
        // All four events share one timestamp, and x stays at 100. For example, dy = -400 places
        // the moves at half the height minus 200 and minus 400, an upward drag that loads the next
        // page; a positive dy drags down to refresh.
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, layout.getHeight() / 2 + e[1], 0));
        }
    }

    private BaseListAdapter<DocumentBean> grid() {
        // The adapter is reached through the fragment's static accessor because the test has no
        // other handle on it.
        return DocumentFragment.getGridAdapter(fragment);
    }

    private List<String> names(BaseListAdapter<DocumentBean> a) {
        List<String> l = new ArrayList<>();
        // Collects patient names in adapter order, the form the sort assertions compare.
        for (int i = 0; i < a.getCount(); i++) l.add(a.getItem(i).getPatientName());
        return l;
    }

    /** Clicks "more" on grid row i, then picks menu item (0 share, 1 star, 2 edit, 3 delete). */
    private void rowMenu(int i, int item) {
        // getView with no convertView builds row i's view, and its more button opens the menu that
        // Support.pick then answers.
        grid().getView(i, null, main.findViewById(R.id.document_grid)).findViewById(R.id.document_grid_more).performClick();
        Support.pick(item);
    }

    @Test
    public void listsTwelveThenLoadsPageTwo() throws Exception {
        // Seeds 14 documents, PA to PN, aged 20 to 33. The first page holds 12 (PA to PL), and the
        // load-more pull brings in PM and PN, for 14 in all.
        for (int i = 0; i < 14; i++) createDoc(token, "P" + (char) ('A' + i), "男", "" + (20 + i));
        startMain();
        assertEquals(12, grid().getCount());
        assertEquals("PA", grid().getItem(0).getPatientName());
        // A non-empty list shows the grid and hides the empty-state layout.
        assertEquals(View.VISIBLE, DocumentFragment.getGridRefreshLayout(fragment).getVisibility());
        assertEquals(View.GONE, DocumentFragment.getEmptyLayout(fragment).getVisibility());
        // An upward drag of 400 px asks for page two; settle waits for it to arrive.
        pull(DocumentFragment.getGridRefreshLayout(fragment), -400);
        settle();
        assertEquals(14, grid().getCount());
        assertEquals("PN", grid().getItem(13).getPatientName());
    }

    @Test
    public void emptyListShowsCreateState() throws Exception {
        // Nothing is seeded, so the first page comes back empty.
        startMain();
        assertEquals(View.VISIBLE, DocumentFragment.getEmptyLayout(fragment).getVisibility());
        assertEquals(View.GONE, DocumentFragment.getGridRefreshLayout(fragment).getVisibility());
        // The title's search entry is hidden while there is nothing to search.
        assertEquals(View.GONE, main.findViewById(R.id.document_title_search).getVisibility());
    }

    @Test
    public void listModeSortsByColumnAndFilter() throws Exception {
        createDoc(token, "Bob", "男", "30");
        createDoc(token, "Amy", "女", "9");
        String c = createDoc(token, "Cid", "男", "45");
        // Cid is starred directly on the server before the app loads, so the star filter has
        // something to find.
        Support.call("POST", "api/document/important?id=" + c, token);
        startMain();
        // This toggles the grid into list mode; the second click further down switches back to the
        // grid.
        main.findViewById(R.id.document_title_classes).performClick();
        BaseListAdapter<DocumentBean> list = DocumentFragment.getListAdapter(fragment);
        assertEquals(View.VISIBLE, DocumentFragment.getListRefreshLayout(fragment).getVisibility());
        // Before any column is tapped, the order is Amy, Bob, Cid, which differs from the creation
        // order Bob, Amy, Cid.
        assertEquals(List.of("Amy", "Bob", "Cid"), names(list));
        // A newly tapped column starts ascending with the up arrow; a second tap reverses it.
        main.findViewById(R.id.document_list_age_layout).performClick();
        settle();
        // Ascending age gives 9, 30, 45, which is Amy, Bob, Cid.
        assertEquals(List.of("Amy", "Bob", "Cid"), names(list));
        assertEquals(R.mipmap.arrow_soild_up, arrow(R.id.document_list_age_title_star));
        main.findViewById(R.id.document_list_age_layout).performClick();
        settle();
        // The second tap on the same column gives descending age 45, 30, 9, which is Cid, Bob,
        // Amy.
        assertEquals(List.of("Cid", "Bob", "Amy"), names(list));
        assertEquals(R.mipmap.arrow_soild_down, arrow(R.id.document_list_age_title_star));
        main.findViewById(R.id.document_list_sex_layout).performClick();
        settle();
        // Switching to the sex column restarts at ascending, with its own up arrow; Amy comes
        // first, then the two documents sharing the other sex value, in the asserted order.
        assertEquals(List.of("Amy", "Cid", "Bob"), names(list));
        assertEquals(R.mipmap.arrow_soild_up, arrow(R.id.document_list_sex_title_star));
        main.findViewById(R.id.document_title_classes).performClick();
        main.findViewById(R.id.document_title_filter).performClick();
        // The filter menu is the latest popup window. Its star entry reloads the list with only
        // starred documents, so the grid now starts with the starred Cid.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_pop_star).performClick();
        settle();
        assertEquals("Cid", grid().getItem(0).getPatientName());
        assertEquals("1", grid().getItem(0).getIsImportant());
    }

    @Test
    public void createdDocumentReloadsPageOneWithTheHeldSort() throws Exception {
        createDoc(token, "Bob", "男", "30");
        createDoc(token, "Amy", "女", "9");
        startMain();
        main.findViewById(R.id.document_title_classes).performClick();
        main.findViewById(R.id.document_list_age_layout).performClick();
        // Two taps leave age sorted descending, the sort that the reload after creating a document
        // must keep.
        main.findViewById(R.id.document_list_age_layout).performClick();
        settle();
        main.findViewById(R.id.document_create).performClick();
        // The create button only starts CreateDocumentActivity. The form itself is skipped, and
        // the document is made through the API instead.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateDocumentActivity.class.getName(), create.getComponent().getClassName());
        createDoc(token, "Cid", "男", "45");
        // Returning RESULT_OK to the screen makes it reload page one, as if the create screen had
        // saved.
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, null);
        settle();
        // Cid, aged 45, leads the list, so the reload used the held descending age sort rather
        // than the default order.
        assertEquals(List.of("Cid", "Bob", "Amy"), names(DocumentFragment.getListAdapter(fragment)));
    }

    @Test
    public void rowOpensDetailsOnTheDocumentsUrl() throws Exception {
        createDoc(token, "Amy", "女", "9");
        startMain();
        GridView g = main.findViewById(R.id.document_grid);
        // Clicking grid position 0 opens the details screen with that document's url as an extra.
        g.performItemClick(grid().getView(0, null, g), 0, 0);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(grid().getItem(0).getUrl(), i.getStringExtra("url"));
        DocumentDetailsActivity d = Robolectric.buildActivity(DocumentDetailsActivity.class, i).setup().get();
        WebView web = d.findViewById(R.id.document_webview);
        assertEquals(grid().getItem(0).getUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Robolectric's WebView loads nothing, so the title callback is invoked by hand to check
        // that the title reaches the bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Amy-正畸计划");
        assertEquals("Amy-正畸计划", ((TextView) d.findViewById(R.id.document_web_title)).getText().toString());
        d.findViewById(R.id.document_web_edit).performClick();
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(EditDocumentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(grid().getItem(0).getId(), edit.getStringExtra("id"));
        d.findViewById(R.id.document_web_share).performClick();
        // The share click makes a request before starting the share screen, so the test settles
        // before reading the started intent.
        settle();
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(ShareDocumentActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Amy-正畸计划", share.getStringExtra("title"));
        // A details screen opened over this one takes its place.
        DocumentDetailsActivity again = Robolectric.buildActivity(DocumentDetailsActivity.class, i).setup().get();
        // Building a second details screen from the same intent finishes the first one.
        assertTrue(d.isFinishing());
        again.findViewById(R.id.document_web_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void starThenUnstar() throws Exception {
        createDoc(token, "Amy", "女", "9");
        startMain();
        // Menu item 1 toggles the star. The first call stars the document, and the second call
        // below unstars it.
        rowMenu(0, 1);
        settle();
        assertEquals("1", grid().getItem(0).getIsImportant());
        // The star is also read back from the server, proving it was saved and not only shown.
        assertEquals("1", serverDocs(token).get(0).getAsJsonObject().get("isImportant").getAsString());
        rowMenu(0, 1);
        settle();
        assertEquals("0", grid().getItem(0).getIsImportant());
        assertEquals("0", serverDocs(token).get(0).getAsJsonObject().get("isImportant").getAsString());
    }

    @Test
    public void deleteAfterConfirmRemovesRow() throws Exception {
        createDoc(token, "Amy", "女", "9");
        createDoc(token, "Bob", "男", "30");
        startMain();
        // Item 3 asks for confirmation; the next line presses the dialog's positive button.
        rowMenu(0, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Amy, at row 0, is removed from the grid, leaving Bob, and the server holds one document.
        assertEquals(1, grid().getCount());
        assertEquals("Bob", grid().getItem(0).getPatientName());
        assertEquals(1, serverDocs(token).size());
    }

    @Test
    public void shareShowsPageAndHandsRequestToWeChat() throws Exception {
        // The SDK only forwards a request if WeChat appears installed with the right signature, so
        // this must come before the share click.
        installWeChat();
        createDoc(token, "Amy", "女", "9");
        startMain();
        // Item 0 shares; settle covers the request made before the share screen starts.
        rowMenu(0, 0);
        settle();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDocumentActivity.class.getName(), i.getComponent().getClassName());
        ShareDocumentActivity s = Robolectric.buildActivity(ShareDocumentActivity.class, i).setup().get();
        assertEquals("Amy-正畸计划", ((TextView) s.findViewById(R.id.share_web_title)).getText().toString());
        String url = shadowOf((WebView) s.findViewById(R.id.share_webview)).getLastLoadedUrl();
        // The page shown is the server's share page for this document, under the h5/share/ path.
        assertTrue(url, url.startsWith(Support.base + "h5/share/"));
        s.findViewById(R.id.share_web_share).performClick();
        // The friends entry in the share dialog picks the chat scene, which the SDK sends as scene
        // 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.friends_layout).performClick();
        Intent req = weChatRequest(s);
        // These extras are the keys the SDK writes into its request intent.
        assertEquals(url, req.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void searchFindsMatchesOrNone() throws Exception {
        createDoc(token, "Amy", "女", "9");
        createDoc(token, "Bob", "男", "30");
        // The search screen is built on its own, without the main list.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = s.findViewById(R.id.search_document_edit);
        ListView list = s.findViewById(R.id.search_document_list);
        edit.setText("Bo");
        // The search runs on the keyboard's search action. "Bo" matches only Bob.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        @SuppressWarnings("unchecked") BaseListAdapter<DocumentBean> a = (BaseListAdapter<DocumentBean>) list.getAdapter();
        assertEquals("Bob", a.getItem(0).getPatientName());
        a.getView(0, null, list).findViewById(R.id.document_list_more).performClick();
        // Starring from a search row updates that row in place.
        Support.pick(1);
        settle();
        assertEquals("1", a.getItem(0).getIsImportant());
        list.performItemClick(a.getView(0, null, list), 0, 0);
        assertEquals(a.getItem(0).getUrl(), shadowOf(s).getNextStartedActivity().getStringExtra("url"));
        a.getView(0, null, list).findViewById(R.id.document_list_more).performClick();
        Support.pick(0);
        settle();
        assertEquals(ShareDocumentActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        a.getView(0, null, list).findViewById(R.id.document_list_more).performClick();
        // Deleting from search removes the row. The server keeps Amy, so one document remains.
        Support.pick(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, a.getCount());
        assertEquals(1, serverDocs(token).size());
        // No document matches "Zed", so the no-data view is shown.
        edit.setText("Zed");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_document_no_data).getVisibility());
    }

    @Test
    public void unreachableServerIsToldAndFreesTheScreen() throws Exception {
        createDoc(token, "Amy", "女", "9");
        startMain();
        // Nothing listens on port 1, so the app's next requests fail. Restoring the property below
        // makes later requests work again, which shows the app reads it for each request.
        System.setProperty(StandInServer.URL_PROPERTY, "http://127.0.0.1:1/orthodontic-app/");
        // A downward drag asks for a refresh, which fails and is reported with a toast.
        pull(DocumentFragment.getGridRefreshLayout(fragment), 400);
        settle();
        assertTrue(ShadowToast.showedToast("网络错误"));
        // The share request also fails, and the loading view must be hidden again afterwards.
        rowMenu(0, 0);
        settle();
        assertEquals(View.GONE, main.loadingView.getVisibility());
        // Once the server is back, the next pull refreshes the list.
        System.setProperty(StandInServer.URL_PROPERTY, Support.base);
        createDoc(token, "Bob", "男", "30");
        pull(DocumentFragment.getGridRefreshLayout(fragment), 400);
        settle();
        // Two documents after the refresh show that the earlier failure left the list able to
        // refresh again.
        assertEquals(2, grid().getCount());
    }

    @Test
    public void expiredSessionLogsOut() throws Exception {
        createDoc(token, "Amy", "女", "9");
        startMain();
        // Logging the token out on the server makes the app's next request be refused.
        Support.call("GET", "home/logout", token);
        pull(DocumentFragment.getGridRefreshLayout(fragment), 400);
        settle();
        // The refused refresh clears the saved token, opens the login screen and finishes the main
        // screen.
        assertEquals("", PrefsStore.loadDentist(main).getToken());
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
