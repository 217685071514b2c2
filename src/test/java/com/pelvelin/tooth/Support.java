/*
 * Static helpers shared by the Robolectric tests. startServer must run first, because it sets the
 * shared base URL that every other helper builds its requests from. It also passes that base and
 * an agreement URL to the app through system properties named by StandInServer. The other helpers
 * talk HTTP to that server (call, data, post, albumPicture), make real PNG pictures and answer
 * camera or picker requests, grant permissions, click dialog items, log a dentist in, and run the
 * main looper until a condition holds.
 */
package com.pelvelin.tooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import unnamed.PrefsStore;

/** Test helpers: a fresh stand-in server per test, talking to it, a dentist logged in through it, pictures, permissions, dialogs, waiting on the main looper. */
public final class Support {
    /**
     * Set by startServer and concatenated directly with relative paths such as "h5/app", with no
     * separator added between them.
     */
    public static String base;

    public static String startServer() throws Exception {
        // A device always has an ANDROID_ID (the deviceId header the app sends); Robolectric's is empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1d0c4b3a291807");
        // The base URL returned here is also the key that stopServer passes back to
        // StandInServer.stop.
        base = StandInServer.start(0);
        // Set only after the server has started, because the base is known only then.
        System.setProperty(StandInServer.URL_PROPERTY, base);
        System.setProperty(StandInServer.AGREEMENT_PROPERTY, base + "h5/agreement");
        return base;
    }

    public static void stopServer() {
        StandInServer.stop(base);
    }

    /** Sends a request to the stand-in (path under its base) and returns the body. */
    public static String call(String method, String path, String token) throws Exception {
        // Sends no body. getInputStream throws an IOException when the server answers with an
        // error status, so such answers fail the test.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("auth-token", token);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The returndata of a stand-in answer to call(method, path, token). */
    public static JsonElement data(String method, String path, String token) throws Exception {
        // Parses the whole answer as an object and keeps its "returndata" member. The result is
        // null when that member is absent.
        return new Gson().fromJson(call(method, path, token), JsonObject.class).get("returndata");
    }

    /** POSTs a body to the stand-in (a path under its base, or a full URL), as the web side or another device would; returns its answer. */
    public static JsonObject post(String path, String token, String type, byte[] body) throws Exception {
        // The path is resolved against base, so a relative path lands under base and a full URL
        // replaces it.
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(base), path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("auth-token", token);
        c.setRequestProperty("Content-Type", type);
        // The body is written before getInputStream, which sends the request and reads the answer.
        c.getOutputStream().write(body);
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Uploads a picture into an album straight to the stand-in (as the web upload page does); returns its id and url. */
    public static JsonObject albumPicture(String token, String folderId) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The boundary "b0" must match the one in the Content-Type header, and the server reads
        // the picture from the form field "file".
        b.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        b.write(png());
        b.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        return post("api/folder/saveImg?folderId=" + folderId, token, "multipart/form-data; boundary=b0", b.toByteArray()).getAsJsonObject("returndata");
    }

    /** A real PNG, as a camera or gallery leaves it. */
    public static byte[] png() {
        // The default colour 0xff3366cc is an opaque ARGB value.
        return png(0xff3366cc);
    }

    /** A real PNG of one colour. */
    public static byte[] png(int color) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // A 400×300 bitmap of a single colour. PNG is lossless, so the quality argument of 100 has
        // no effect on the output.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        b.compress(Bitmap.CompressFormat.PNG, 100, o);
        return o.toByteArray();
    }

    /** A picture file in the gallery, as the picker hands it back. */
    public static Uri galleryPicture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), png());
        return Uri.fromFile(f);
    }

    /** Answers the camera request `from` just made as a camera app does: a picture of that colour written where EXTRA_OUTPUT points, RESULT_OK. */
    public static void shoot(Activity from, int color) throws Exception {
        // Takes the pending start-for-result request and asserts it was the camera before
        // answering it.
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the picture to the path the app passed in EXTRA_OUTPUT. The result then carries
        // no data Intent, because the file itself is the answer.
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png(color));
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The storage and camera permissions the picture screens ask for, granted. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Clicks item i of the latest select dialog (PicDialog). */
    public static void pick(int i) {
        ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_listView);
        // The row view comes from the dialog's own adapter, and both the position and the id
        // passed are i.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Logs a dentist in by phone code through the stand-in and stores it as the app does. */
    public static DentistResponse login(String mobile) throws Exception {
        // Asks the server to send a code, then reads that code back through its "_control/sms"
        // endpoint. trim drops any whitespace around the answer.
        call("POST", "home/sendVerificationCode?mobile=" + mobile, null);
        String code = call("GET", "_control/sms?mobile=" + mobile, null).trim();
        DentistResponse dentist = new Gson().fromJson(data("POST", "home/loginByCode?verificationCode=" + code + "&mobile=" + mobile, null), DentistResponse.class);
        // A throwaway Activity serves only as the Context for saving into the app's prefs.
        PrefsStore.saveDentist(Robolectric.buildActivity(Activity.class).get(), dentist);
        return dentist;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds. Each round idles the looper before it checks, and sleeps 20
        // ms between rounds so that background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
