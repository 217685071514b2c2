/*
 * Turns drawables into bitmaps, sizes an ImageView to fit a bitmap, and decodes image files at
 * reduced size to limit memory use. Each method is static and independent of the others.
 */
package com.torvenex.developtools.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torvenex.developtools.ViewUtils;

public final class PictureUtil {

    private PictureUtil() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so each side is clamped to at least 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Sizes the view so the bitmap's longer side is maxSize, keeping its aspect, and shows it. */
    public static void setBitmap(Bitmap bitmap, Activity activity, int maxSize, ImageView iv) {
        // The longer side maps to maxSize, which also enlarges small bitmaps; for example,
        // 1000x500 with maxSize 300 gives a scale of 0.3 and a 300x150 view.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        ViewUtils.setWH(iv, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        iv.setImageBitmap(bitmap);
    }

    /** Decodes the file subsampled to about 480x800, or null if it cannot be decoded. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving still leaves at least 480x800 in either
        // orientation. For example, 4000x3000 goes from 1 to 2 to 4 and stops, since 500x375 is
        // too small, so about 1000x750 is decoded. Zero or negative bounds from an unreadable file
        // leave the sample at 1.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800
                || options.outHeight / (sample * 2) >= 480 && options.outWidth / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
