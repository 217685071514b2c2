/*
 * Image-load callback that installs a loaded bitmap into a CropImageView as both its source and
 * its displayed image and resets its scale to 1. A failed load leaves the view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.renvozo.cropimagelibrary.view.CropImageView;
import com.torvenex.developtools.loadimage.ImageLoadListener;

public class CropImageLoadListener implements ImageLoadListener {

    final CropImageView view;

    public CropImageLoadListener(CropImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadingFailed(String imageUri, Object target, String reason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, Object target, Bitmap bitmap) {
        CropImageView.setSourceBitmap(view, bitmap);
        view.setImageBitmap(bitmap);
        view.setImageScale(1f);
    }
}
