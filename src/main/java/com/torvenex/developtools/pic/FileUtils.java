/*
 * Builds the fixed picture folders under external storage and asks the media scanner to index a
 * folder's files. The getters only return paths and create nothing, so writers must make the
 * folders first.
 */
package com.torvenex.developtools.pic;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/** The app's picture folders on external storage. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Where cropped and converted images are saved. */
    public static File getImageDir() {
        return new File(Environment.getExternalStorageDirectory(), "tooth/image");
    }

    /** Where camera shots are kept. */
    public static File getCameraDir() {
        return new File(Environment.getExternalStorageDirectory(), "tooth/camera");
    }

    /** Asks the media scanner to index every file in the folder so the gallery shows them. */
    public static void updateFileFromDatabase(Context context, String dirPath) {
        // listFiles gives null when the path is not a readable directory; nothing is scanned then.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        // Only direct children are listed, and subfolders are passed as paths too.
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // No MIME types and no completion callback are passed.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
