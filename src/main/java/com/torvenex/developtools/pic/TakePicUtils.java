/*
 * Launches either the system camera, with a fixed output file, or the gallery picker, for a result
 * the caller handles with the given request code. When no app takes the intent, the start fails
 * and a toast with the given tips is shown instead of a crash.
 */
package com.torvenex.developtools.pic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.torvenex.developtools.tools.TextTools;

import java.io.File;

/** Starts the system camera and gallery; the caller reads the result in onActivityResult. */
public final class TakePicUtils {

    /** Camera output file, relative to external storage; it starts with "/". */
    public static String picName = "/tooth_camera.jpg";

    private TakePicUtils() {
    }

    /** Camera intent writing the photo to external storage + picName; tips is shown if it cannot start. */
    public static void clickTakePic(Activity activity, int requestCode, String picName, String tips) {
        // A file:// output uri is refused from API 24 on unless the VM policy allows it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picName parameter hides the static field, so the path comes only from the argument
        // and is joined by plain string concatenation. "/tooth_camera.jpg" gives external storage
        // followed by /tooth_camera.jpg, while a name without the slash would be glued onto the
        // folder name.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + picName)));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            TextTools.toast(activity, tips);
        }
    }

    /** System gallery pick; the picked image's uri comes back as the result data. */
    public static void clickGallery(Activity activity, int requestCode, String tips) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            TextTools.toast(activity, tips);
        }
    }
}
