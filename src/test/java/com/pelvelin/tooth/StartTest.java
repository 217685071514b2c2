/*
 * Robolectric tests of where the splash screen LogoActivity leads: LoginActivity, or
 * DocumentActivity when a dentist is stored. startedAfterSplash launches the splash, moves the
 * main looper on by a second so the splash's delayed work runs, and returns the intent it started.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.LoginActivity;
import com.pelvelin.tooth.ui.LogoActivity;
import com.pelvelin.tooth.ui.document.DocumentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;


/** Job 1: the splash opens the login screen, or the main screen for a stored dentist. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Support.startServer();
    }

    @After
    public void tearDown() {
        Support.stopServer();
    }

    private Intent startedAfterSplash() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Advances the main looper's clock by one second so that tasks the splash posted with a
        // delay up to that long get run.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(logo).getNextStartedActivity();
    }

    @Test
    public void storedDentistOpensMainScreen() throws Exception {
        // Login stores a dentist with both a token and a mobile, which is enough to reach the main
        // screen.
        Support.login("13800000001");
        assertEquals(DocumentActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withoutDentistOrWithoutMobileOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
        // What a QR login stores before a phone is bound: a token, no mobile.
        DentistResponse d = new DentistResponse();
        // A token alone is not enough: with an empty mobile the splash still opens the login
        // screen.
        d.setToken("0f1e2d3c");
        d.setMobile("");
        PrefsStore.saveDentist(Robolectric.buildActivity(Activity.class).get(), d);
        assertEquals(LoginActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
    }
}
