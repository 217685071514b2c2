/*
 * Robolectric tests for QR login, phone-code login and the agreement page, run against the local
 * server. Each test builds a fresh LoginActivity. The phone-code screen is started from it only
 * when needed and is kept in phone so that tearDown can destroy both. QR tests run the screen's
 * polling by idling the main looper in pollUntil, and they fake a scan through the server's
 * _control/scan endpoint. A successful login saves the dentist through PrefsStore, opens
 * DocumentActivity and finishes the login screen.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.tooth.ui.LoginActivity;
import com.pelvelin.tooth.ui.PhoneCodeActivity;
import com.pelvelin.tooth.ui.ProWebActivity;
import com.pelvelin.tooth.ui.document.DocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.PrefsStore;

/** Jobs 2-4: QR login, phone-code login, the service agreement; and the error paths they check. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ActivityController<LoginActivity> login;
    private ActivityController<PhoneCodeActivity> phone;

    @Before
    public void setUp() throws Exception {
        Support.startServer();
        // setup() runs through resume, which fetches a login code and starts polling.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Destroyed, so their windows are gone before the countdown thread's late ticks arrive.
        login.pause().stop().destroy();
        // phone stays null in tests that never open the phone-code screen.
        if (phone != null) phone.pause().stop().destroy();
        Support.stopServer();
    }

    private static String opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so a test's assertion fails cleanly instead of
        // throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Runs the screen until done (its polls come every ~6 s); with a mobile, the code it shows is scanned on the stand-in (again for each new code). */
    private void pollUntil(String mobile, BooleanSupplier done) throws Exception {
        LoginActivity a = login.get();
        String scanned = null;
        // The deadline is 20 seconds of real time. Each pass sleeps 20 ms and then idles the main
        // looper, so the screen's delayed polls get to run.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            String code = LoginActivity.getLoginCode(a);
            // Scans happen only while polling and only for a code not yet scanned, so each new
            // code is scanned once. An empty mobile scans without a phone number, and a null
            // mobile never scans.
            if (mobile != null && LoginActivity.isPolling(a) && !code.equals(scanned)) {
                Support.call("GET", "_control/scan?qrcode=" + (scanned = code) + "&mobile=" + mobile, null);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qrLoginSavesDentistAndOpensMainScreen() throws Exception {
        LoginActivity a = login.get();
        // Checking the agreement box allows a scan to log in and fetches a new code.
        a.findViewById(R.id.pro_check).performClick();
        Support.waitUntil(() -> LoginActivity.isPolling(a));
        ImageView qr = a.findViewById(R.id.qr_code);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());
        // Finishing the screen is the sign that the login completed.
        pollUntil("13900000001", () -> a.isFinishing());
        assertEquals("13900000001", PrefsStore.loadDentist(a).getMobile());
        assertTrue(PrefsStore.loadDentist(a).getToken().length() > 0);
        assertEquals(DocumentActivity.class.getName(), opened(a));
    }

    @Test
    public void qrScanWithoutMobileShowsAvatarAndBindPrompt() throws Exception {
        LoginActivity a = login.get();
        a.findViewById(R.id.pro_check).performClick();
        TextView bind = a.findViewById(R.id.login_phone);
        // A scan with an empty mobile leads the screen to show the bind prompt, not to log in.
        pollUntil("", () -> bind.getVisibility() == View.VISIBLE);
        assertEquals("请关注公众号后\n点消息，绑定您的手机号", ((TextView) a.findViewById(R.id.login_tip)).getText().toString());
        assertTrue(a.findViewById(R.id.login_avatar).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.qr_code_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_phone_code).getVisibility());
        assertEquals("请在公众号里完善您的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsStore.loadDentist(a).getMobile());
        // The dentist binds a phone on the WeChat side; the bind button logs in again by hand.
        Support.call("GET", "_control/scan?qrcode=" + LoginActivity.getLoginCode(a) + "&mobile=13900000002", null);
        bind.performClick();
        Support.waitUntil(a::isFinishing);
        assertEquals("13900000002", PrefsStore.loadDentist(a).getMobile());
        assertEquals(DocumentActivity.class.getName(), opened(a));
    }

    @Test
    public void qrScanWithAgreementUncheckedShowsTipAndSavesNothing() throws Exception {
        LoginActivity a = login.get();
        // With the box left unchecked, the poll that sees the scan shows the agreement dialog and
        // saves nothing.
        pollUntil("13900000003", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您未勾选同意牙e宝服务协议\n请先同意后再试！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", PrefsStore.loadDentist(a).getToken());
        assertTrue(!LoginActivity.isActive(a));
    }

    @Test
    public void expiredQrCodeIsToastedOnTheNextPoll() throws Exception {
        LoginActivity a = login.get();
        // Only the code fetched on resume (checking the box would fetch another, with a new start time).
        Support.waitUntil(() -> LoginActivity.isPolling(a));
        // The screen has stayed open past the code's 5 minutes.
        LoginActivity.setStartTime(a, System.currentTimeMillis() - 5 * 60_000L - 1);
        // A null mobile means no scan is made; only the polls run.
        pollUntil(null, () -> "登录码已过期，请重新进入获取登录二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    private PhoneCodeActivity openPhoneCode() {
        login.get().findViewById(R.id.login_phone_code).performClick();
        Intent i = shadowOf(login.get()).getNextStartedActivity();
        // The controller is kept in phone so tearDown can destroy it.
        return (phone = Robolectric.buildActivity(PhoneCodeActivity.class, i).setup()).get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void phoneCodeLoginSavesDentistAndOpensMainScreen() throws Exception {
        PhoneCodeActivity p = openPhoneCode();
        TextView getCode = p.findViewById(R.id.get_code);
        type(p, R.id.code_mobile, "13900000004");
        getCode.performClick();
        // The label shows 59s once the countdown has started; a second tap during the countdown is
        // refused with a toast.
        Support.waitUntil(() -> getCode.getText().toString().equals("59s"));
        getCode.performClick();
        assertEquals("发送太频繁，请冷却一下再发送", ShadowToast.getTextOfLatestToast());
        // The server returns the code it sent for this mobile; trim removes the surrounding
        // whitespace.
        type(p, R.id.code_edit, Support.call("GET", "_control/sms?mobile=13900000004", null).trim());
        // The agreement box looks as on the login screen, unchecked and checked.
        CheckBox box = p.findViewById(R.id.pro_check);
        // The box's drawable is compared by the resource it came from, before and after checking.
        assertEquals(R.mipmap.pro_normal, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        box.performClick();
        assertEquals(R.mipmap.pro_selected, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        p.findViewById(R.id.code_login).performClick();
        Support.waitUntil(p::isFinishing);
        assertEquals("13900000004", PrefsStore.loadDentist(p).getMobile());
        assertEquals(DocumentActivity.class.getName(), opened(p));
    }

    @Test
    public void phoneCodeChecksNumberAndAgreement() throws Exception {
        PhoneCodeActivity p = openPhoneCode();
        // A seven-digit number is refused by both the get-code and the login buttons.
        type(p, R.id.code_mobile, "1390000");
        p.findViewById(R.id.get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.code_login).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(p, R.id.code_mobile, "13900000005");
        type(p, R.id.code_edit, "123456");
        // With a valid number and code but the box unchecked, login shows the agreement dialog and
        // saves no token.
        p.findViewById(R.id.code_login).performClick();
        assertEquals("您未勾选同意牙e宝服务协议\n请先同意后再试！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", PrefsStore.loadDentist(p).getToken());
    }

    @Test
    public void agreementOpensInWebViewWithItsTitle() throws Exception {
        showsAgreement(login.get());
        showsAgreement(openPhoneCode());
    }

    /** pro_text on the screen opens the agreement page the stand-in serves; its title goes to the bar. */
    private static void showsAgreement(Activity from) throws Exception {
        // Tapping the agreement text starts ProWebActivity, which is then built from that intent.
        from.findViewById(R.id.pro_text).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        ProWebActivity w = Robolectric.buildActivity(ProWebActivity.class, i).setup().get();
        WebView web = w.findViewById(R.id.pro_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(Support.base + "h5/agreement", url);
        // A secure page loads no plain-http parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The host loads the page and reports its load and the title it holds.
        String page = Support.call("GET", url.substring(Support.base.length()), null);
        // The page-start callback must show the loading view, and the page-finished callback must
        // hide it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, w.loadingView.getVisibility());
        // The title is the text between the tags; adding 7 skips the length of "<title>".
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>")));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("牙E宝服务协议", ((TextView) w.findViewById(R.id.pro_title)).getText().toString());
        assertEquals(View.GONE, w.loadingView.getVisibility());
        // The back button finishes the agreement screen.
        w.findViewById(R.id.back).performClick();
        assertTrue(w.isFinishing());
    }
}
