/*
 * Shrinks a bitmap until its PNG encoding is under a byte limit, and returns the encoded bytes.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.xutils.common.util.LogUtil;

public class ImageCompressor {
    public static byte[] compressToLimit(Bitmap bitmap) {
        // 32 * 1000 = 32000 bytes; the loop runs while the size is 32000 or more, so the result is
        // always smaller than that.
        final int limitSize = 32 * 1000;

        byte[] data = compressToBytes(bitmap, false);
        while (data.length >= limitSize) {
            // Each pass scales both sides to 70% (truncated), so about 49% of the pixels remain;
            // for example 1000x800 becomes 700x560 and then 490x392.
            Bitmap temp = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * 0.7),
                    (int) (bitmap.getHeight() * 0.7),
                    true);

            // Each intermediate bitmap and the caller's own bitmap are recycled here, so callers
            // must not use the passed bitmap afterwards.
            bitmap.recycle();
            bitmap = temp;
            data = compressToBytes(bitmap, false);
        }

        bitmap.recycle();

        return data;
    }

    public static byte[] compressToBytes(Bitmap bitmap, boolean isNeedRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; only scaling shrinks the
        // output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (isNeedRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogUtil.w(e);
        }

        return result;
    }
}
