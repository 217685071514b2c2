package com.pelvelin.tooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import unnamed.PrefsStore;

/** Test helpers: a fresh stand-in server per test, a dentist logged in through it, waiting on the main looper. */
public final class Support {
    public static String base;

    public static String startServer() throws Exception {
        // A device always has an ANDROID_ID (the deviceId header the app sends); Robolectric's is empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1d0c4b3a291807");
        base = StandInServer.start(0);
        System.setProperty(StandInServer.URL_PROPERTY, base);
        return base;
    }

    public static void stopServer() {
        StandInServer.stop(base);
    }

    /** Sends a request to the stand-in (path under its base) and returns the body. */
    public static String call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("auth-token", token);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Logs a dentist in by phone code through the stand-in and stores it as the app does. */
    public static DentistResponse login(String mobile) throws Exception {
        call("POST", "home/sendVerificationCode?mobile=" + mobile, null);
        String code = call("GET", "_control/sms?mobile=" + mobile, null).trim();
        JsonObject r = new Gson().fromJson(call("POST", "home/loginByCode?verificationCode=" + code + "&mobile=" + mobile, null), JsonObject.class);
        DentistResponse dentist = new Gson().fromJson(r.get("returndata"), DentistResponse.class);
        PrefsStore.saveDentist(Robolectric.buildActivity(Activity.class).get(), dentist);
        return dentist;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
