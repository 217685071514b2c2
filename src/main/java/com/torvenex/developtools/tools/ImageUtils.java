/*
 * Makes an upright, smaller JPEG copy of an image and returns its path, falling back to the
 * original path on any failure. The bitmap comes from PictureUtil.getSmallBitmap, is rotated by
 * its EXIF orientation when needed, and is written to a new file in the FileUtils image folder.
 */
package com.torvenex.developtools.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.torvenex.developtools.pic.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes a scaled-down copy of the image, turned upright by its EXIF orientation, to the image
     * directory and returns its path. Returns the given path if the image cannot be read or saved.
     */
    public static String getDegreeZeroThumbnail(Context context, String path) {
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        if (bitmap == null) {
            return path;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation tags are mapped; mirrored and unknown orientations count as
            // 0, so those images are saved unrotated.
            int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Rotating by 90 or 270 swaps width and height; filtering is on to smooth the
                // turned pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = FileUtils.getImageDir();
            // The result of mkdirs is ignored; if the folder cannot be made, opening the stream
            // throws and the original path is returned.
            dir.mkdirs();
            // The millisecond timestamp gives each call its own file, so earlier thumbnails are
            // never overwritten.
            File file = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; compress writes no EXIF orientation, which is why the pixels are
            // turned beforehand.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
