/*
 * Robolectric tests that drive DocumentActivity against a local HTTP server that is started fresh
 * for every test. setUp starts the server, logs a dentist in through it (Support.login also stores
 * that dentist in the app's prefs) and calls DocumentListTest.trackRequests. tearDown resets the
 * global RxJava hooks and stops the server. Each test first changes server or prefs state, through
 * "_control/..." calls, PrefsStore or the dentist API, and only then calls startMain. The screen
 * reads that state when it is created, for example for the launch-time update check. popup() opens
 * the dentist popup from the avatar and hands back its freshly shown content.
 */
package com.pelvelin.tooth;

import static com.pelvelin.tooth.DocumentListTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.LoginActivity;
import com.pelvelin.tooth.ui.dentist.DentistInfoActivity;
import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import unnamed.PrefsStore;

/** Jobs 5, 21, 22, 25, 26: the main screen, the update check, the dentist popup, sharing the app and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Token of the dentist logged in by setUp. It authenticates direct API calls, and the logout
     * test uses it to show that the server stops accepting it.
     */
    private String token;
    /**
     * Null until startMain runs, so popup() and any assertion on the screen need startMain first.
     */
    private DocumentActivity main;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        token = Support.login("13700000102").getToken();
        DocumentListTest.trackRequests();
    }

    @After
    public void tearDown() {
        // Clears global RxJava hooks so that nothing set during this test reaches the next one.
        RxJavaPlugins.reset();
        Support.stopServer();
    }

    private void startMain() throws Exception {
        // setup() takes the activity through create, start and resume. settle() then lets the work
        // the screen started on launch finish before the test asserts anything.
        main = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        settle();
    }

    private View popup() {
        main.findViewById(R.id.document_title_left).performClick();
        // getLatestPopupWindow returns the most recently shown window, so each call sees the popup
        // this click just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private AlertDialog updateOffered(String version, String force) throws Exception {
        // Sets the release the server reports, with a URL-encoded update text. It must come before
        // startMain because the screen checks for updates as it starts. A version equal to the
        // installed one gives no dialog, and the cast then yields null.
        Support.call("GET", "_control/release?currVersion=" + version + "&isforce=" + force + "&updateInfo=" + Support.enc("修复问题"), null);
        startMain();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainScreenShowsAvatarTabsShareInfoAndConfirmsExit() throws Exception {
        // The avatar is any picture the server hands out: here the stand-in's QR image.
        DentistResponse d = PrefsStore.loadDentist((Context) RuntimeEnvironment.getApplication());
        // Takes a real image URL from the server, so the avatar has to be downloaded rather than
        // read from resources.
        d.setAvatar(Support.data("GET", "qrcode/getTmpQrcode?deviceId=x", null).getAsJsonObject().get("url").getAsString());
        // Stored before startMain so that the screen reads the new avatar when it is created.
        PrefsStore.saveDentist(Robolectric.buildActivity(Activity.class).get(), d);
        // "1.0" matches the installed version (the popup shows "V1.0"), so the check must stay
        // silent.
        Support.call("GET", "_control/release?currVersion=1.0", null);
        startMain();
        assertNull("same version: no update offered", ShadowDialog.getLatestDialog());
        assertEquals(Support.base + "h5/app", PrefsStore.loadShareApp(main).getUrl());
        ImageView avatar = main.findViewById(R.id.document_title_left);
        // The picture arrives from another thread. The wait ends only once the drawable no longer
        // comes from the default_avatar resource, meaning the downloaded picture has replaced the
        // placeholder.
        Support.waitUntil(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.default_avatar);

        main.findViewById(R.id.album_title).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AlbumFragment);
        // The first switch shows the album list alone: the documents are not beneath it.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DocumentFragment && f.isVisible()));
        // Switching tabs also swaps the right-hand title actions: the album group is shown and the
        // document group is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_right_album).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_right).getVisibility());
        main.findViewById(R.id.document_title).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof DocumentFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_right).getVisibility());

        // Back does not finish the screen straight away. It first shows a confirmation, and the
        // screen finishes only after the positive button.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出牙E宝吗？", shadowOf(exit).getMessage().toString());
        assertFalse(main.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateOpensTheDownloadLink() throws Exception {
        // "1.1" against installed "1.0", with force "0": an optional update, which the user can
        // ignore or cancel.
        AlertDialog d = updateOffered("1.1", "0");
        assertTrue(shadowOf(d).getMessage().toString().contains("发现新版本1.1\n修复问题"));
        assertEquals("忽略", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting opens the download page with ACTION_VIEW. It is the same base + "h5/app" URL
        // that the share info holds.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Support.base + "h5/app", view.getDataString());
    }

    @Test
    public void newerVersionWithFewerDigitsIsOffered() throws Exception {
        // "2" is newer than the installed "1.0".
        AlertDialog d = updateOffered("2", "0");
        // The null check keeps a missing dialog an assertion failure rather than a
        // NullPointerException.
        assertTrue(d != null && shadowOf(d).getMessage().toString().contains("发现新版本2"));
    }

    @Test
    public void forcedUpdateExitsWhenRefused() throws Exception {
        // Force "1" changes the negative button to exit and makes the dialog non-cancelable, so
        // refusing ends the app.
        AlertDialog d = updateOffered("2.0", "1");
        assertEquals("退出", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dentistPopupShowsNameVersionAndLinks() throws Exception {
        // Renames the dentist on the server and stores the answer as the dentist, so the popup
        // reads the new name from prefs.
        JsonObject named = DocumentListTest.post(token, "api/dentist/updateDentistInfo", "{\"dentName\":\"王医生\"}");
        PrefsStore.saveDentist(Robolectric.buildActivity(Activity.class).get(), new Gson().fromJson(named, DentistResponse.class));
        startMain();
        View p = popup();
        assertEquals("王医生", ((TextView) p.findViewById(R.id.dentist_view_name)).getText().toString());
        assertEquals("V1.0", ((TextView) p.findViewById(R.id.version)).getText().toString());
        p.findViewById(R.id.dentist_view_info).performClick();
        assertEquals(DentistInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opens the popup again before using the second link, so this click goes to the window
        // just shown.
        popup().findViewById(R.id.dentist_view_intro).performClick();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(DentistIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro screen gets its URL from the stored dentist's introduction field, and that URL
        // lies under the server base.
        assertEquals(PrefsStore.loadDentist(main).getIntroduction(), intro.getStringExtra("url"));
        assertTrue(intro.getStringExtra("url").startsWith(Support.base));
    }

    @Test
    public void shareAppSendsWeChatRequests() throws Exception {
        // Called before startMain, so the screen finds WeChat present when it starts.
        DocumentListTest.installWeChat();
        startMain();
        popup().findViewById(R.id.dentist_view_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.friends_layout).performClick();
        Intent req = DocumentListTest.weChatRequest(main);
        assertEquals(Support.base + "h5/app", req.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Scene 0 is WeChat's chat-session scene and scene 1 its timeline. The friends and circle
        // choices map onto these.
        assertEquals(0, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // With no share info stored, the choice fetches it first, then shares to the timeline.
        main.getSharedPreferences("SHARE_APP", Context.MODE_PRIVATE).edit().clear().commit();
        popup().findViewById(R.id.dentist_view_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.circle_layout).performClick();
        // Lets the share-info fetch finish before the request sent to WeChat is read.
        settle();
        req = DocumentListTest.weChatRequest(main);
        assertEquals(Support.base + "h5/app", req.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, req.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void logoutClearsDentistAndOpensLogin() throws Exception {
        startMain();
        View p = popup();
        // Kept before the click so the test can check afterwards that logging out dismissed the
        // popup.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.findViewById(R.id.dentist_view_exist).performClick();
        settle();
        // Logout leaves the stored dentist in place but sets its token to the empty string.
        assertEquals("", PrefsStore.loadDentist(main).getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(w.isShowing());
        // The server answers the old token with code -10, which shows that logout reached the
        // server and not just the local prefs.
        assertTrue(Support.call("GET", "api/dentist/getDentistInfo", token).contains("\"code\":-10"));
    }
}
