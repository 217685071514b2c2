/*
 * Turns the result of an image pick into a file path. Gallery results are looked up through the
 * content resolver's "_data" column, or taken as a plain file path when no cursor comes back.
 * Camera results are reloaded from the shared capture file, saved as a JPEG in the camera
 * directory and announced to the media scanner. Failures show a toast or print a stack trace, and
 * the caller gets null or an empty string instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.torvenex.developtools.pic.FileUtils;
import com.torvenex.developtools.pic.TakePicUtils;
import com.torvenex.developtools.tools.PictureUtil;
import com.torvenex.developtools.tools.TextTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickHelper {

    // appType 1: picked from gallery, 0: taken with camera
    public static String getPicturePath(Context context, Intent data, int appType) {
        String picPath = null;
        try {
            if (appType == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    picPath = getPathFromUri(context, uri);
                } else {
                    picPath = "";
                }
            } else if (appType == 0) {
                picPath = getCameraPicture(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return picPath;
    }

    private static String getPathFromUri(Context context, Uri uri) {
        String picPath = null;
        // A null projection asks for all columns, so the "_data" column is read by name.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String dataPath;
            try {
                // If the cursor has no rows or no "_data" column, the read throws, and
                // getPicturePath catches it and returns null; the finally block still closes the
                // cursor.
                cursor.moveToFirst();
                dataPath = cursor.getString(cursor.getColumnIndex("_data"));
            } finally {
                cursor.close();
            }

            // A literal "null" string is treated the same as a missing path.
            if (dataPath != null && !dataPath.equals("null")) {
                picPath = dataPath;
            } else {
                TextTools.toast(context, "加载图片失败");
            }
        } else {
            // With no cursor, the URI's path is treated as a filesystem path, which suits file
            // URIs.
            File tmpFile = new File(uri.getPath());
            if (!tmpFile.exists()) {
                TextTools.toast(context, "加载图片失败");
            } else {
                picPath = tmpFile.getAbsolutePath();
            }
        }
        return picPath;
    }

    private static String getCameraPicture(Context context) {
        // The storage root and TakePicUtils.picName are joined with no separator added, so any
        // separator has to come from picName.
        Bitmap bitmap = PictureUtil.getSmallBitmap(Environment.getExternalStorageDirectory() + TakePicUtils.picName);
        if (bitmap != null) {
            File cameraDir = FileUtils.getCameraDir();
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }

            try {
                // The file keeps the same name, so each capture replaces the previous file in the
                // camera directory.
                File picFile = saveBitmapToFile(context, cameraDir.getAbsolutePath(),
                        TakePicUtils.picName, bitmap);

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // If saving throws, control falls through to the empty-string result below.
                return picFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    /**
     * Creates the directory if needed, writes the bitmap as a JPEG at quality 100, and broadcasts
     * a media-scanner request so that gallery apps list the new file. Existing files of the same
     * name are overwritten.
     */
    public static File saveBitmapToFile(Context context, String filePath, String picName, Bitmap bitmap) throws IOException {
        File path = new File(filePath);
        if (!path.exists()) {
            path.mkdirs();
        }

        File savefile = new File(path, picName);
        FileOutputStream fos = new FileOutputStream(savefile);
        BufferedOutputStream buf = new BufferedOutputStream(fos);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buf);
        buf.flush();
        buf.close();

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(savefile);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);

        return savefile;
    }
}
