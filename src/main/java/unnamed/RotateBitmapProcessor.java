/*
 * UIL BitmapProcessor that rotates by a fixed angle given at construction. Any multiple of 360,
 * including 0 and -360, returns the input bitmap itself with no new allocation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Turns a decoded local photo upright by its MediaStore orientation in degrees. Set as UIL's
 * postProcessor, so it runs after the memory cache and each display gets the upright copy.
 */
public class RotateBitmapProcessor implements BitmapProcessor {
    private final int degrees;

    public RotateBitmapProcessor(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // postRotate turns about the origin and createBitmap shifts the result back into view, so
        // a 90-degree turn swaps width and height; true turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
