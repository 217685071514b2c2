/*
 * Walks the app from its launcher activity, building each screen from the intent the previous one
 * started, and dumps the settled screen to standard output. start picks or starts the server, then
 * alternates between building a screen and calling run. run pumps the main looper in real time and
 * returns the next intent, or null once the screen settles. print then walks the visible view
 * tree, followed by any showing dialog and the latest toast.
 */
package com.pelvelin.tooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (scripts/start.sh), not a test: surefire's default includes don't match the name, so
 * `mvn test` leaves it out. It starts the stand-in server on a loopback port (unless -Dtooth.api.url names one),
 * has the host launch the app's launcher activity, runs it in real time through the splash to the first real
 * screen and prints what that screen shows. -Dtooth.login=MOBILE first logs that dentist in by phone code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Support.base holds the server's base URL; when the property is given, no local server is
        // started, though stopServer is still called at the end.
        Support.base = System.getProperty(StandInServer.URL_PROPERTY);
        if (Support.base == null) Support.startServer();
        else System.getProperties().putIfAbsent(StandInServer.AGREEMENT_PROPERTY, Support.base + "h5/agreement");
        System.out.println("stand-in server: " + Support.base);
        Context app = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID; Robolectric's is empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        if (System.getProperty("tooth.login") != null) {
            System.out.println("logged in before the start: " + Support.login(System.getProperty("tooth.login")).getMobile());
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The class comes from the intent's component name; asSubclass throws
            // ClassCastException if it is not an Activity, and setup runs the create, start and
            // resume callbacks.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            intent = run(screen);
        }
        System.out.println("---- " + screen.getClass().getSimpleName() + " shows:");
        print(screen.findViewById(android.R.id.content), "");
        // Only the latest dialog is printed, and only if it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("---- dialog:");
            print(d.getWindow().getDecorView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("---- toast: " + ShadowToast.getTextOfLatestToast());
        screen.finish();
        Support.stopServer();
    }

    /** Runs the main looper in real time until the screen finishes into another one (returned) or has settled (null). */
    private static Intent run(Activity screen) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (true) {
            // idleFor advances the looper's clock by 50 ms and runs the tasks that come due, while
            // the sleep lets background threads progress in real time; together each pass moves
            // both clocks forward by about 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(screen).peekNextStartedActivity();
            // A started intent only counts as the next screen when this screen is also finishing;
            // a screen that starts another and stays open keeps being run.
            if (next != null && screen.isFinishing()) return next;
            long t = System.currentTimeMillis() - start;
            View loading = screen instanceof ActionActivity ? ((ActionActivity) screen).loadingView : null;
            // The screen has settled after 10 s in any case, or after 2 s once no loading view is
            // showing; for example, a screen that is not an ActionActivity returns after about 2
            // s.
            if (t > 10000 || t > 2000 && (loading == null || loading.getVisibility() != View.VISIBLE)) return null;
        }
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, and then the raw
            // number is printed instead.
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                s.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Newlines are escaped so each view stays on one output line; the hint is shown only
            // when the text is empty.
            if (t.getText().length() > 0) s.append(" \"").append(t.getText().toString().replace("\n", "\\n")).append('"');
            if (t.getText().length() == 0 && t.getHint() != null) s.append(" hint \"").append(t.getHint()).append('"');
        }
        if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]");
        if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            // Bitmap drawables print their pixel size, a missing drawable prints "(no image)", and
            // any other drawable type prints nothing.
            s.append(d instanceof BitmapDrawable ? " image " + ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight() : d == null ? " (no image)" : "");
        }
        if (v.hasOnClickListeners()) s.append(" (clickable)");
        System.out.println(s);
        if (v instanceof ViewGroup) {
            // Children are indented two more spaces per level of depth.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
