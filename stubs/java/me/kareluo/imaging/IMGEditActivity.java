// Stand-in for the kareluo Imaging editor screen (me.kareluo.imaging, not served on Maven Central): saves the picture unedited.
package me.kareluo.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    /**
     * No editing screen is shown: the activity sets its result and closes without any user input,
     * whereas the library's editor waits until the user confirms or cancels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        final String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        // Reading may go over the network, so it runs off the main thread.
        new Thread(() -> {
            boolean saved = save(uri, savePath);
            runOnUiThread(() -> {
                if (saved) {
                    setResult(RESULT_OK);
                }
                finish();
            });
        }).start();
    }

    private boolean save(Uri uri, String savePath) {
        String scheme = uri.getScheme();
        try (InputStream in = scheme == null ? new FileInputStream(uri.getPath())
                : scheme.startsWith("http") ? new URL(uri.toString()).openStream()
                : getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(savePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            Log.w("IMGEditActivity", "cannot save " + uri, e);
            return false;
        }
    }
}
