/*
 * Once QrCodeObserver's image download finishes, this shows the bitmap in the login screen's QR
 * image view. If the download fails, nothing happens, so polling never starts.
 */
package unnamed;

import android.graphics.Bitmap;

import com.pelvelin.tooth.ui.LoginActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.ImageLoadListener;

class QrCodeImageListener implements ImageLoadListener {
    final QrCodeObserver owner;

    QrCodeImageListener(QrCodeObserver qrCodeObserver) {
        owner=qrCodeObserver;
    }

    @Override
    public void onLoadingFailed(String imageUri, Object view, String failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, Object view, Bitmap imgBitmap) {
        ViewUtils.viewVisible(LoginActivity.getQrCodeImage(owner.activity));
        LoginActivity.getQrCodeImage(owner.activity).setImageBitmap(imgBitmap);
        // Polling starts only after the QR image is visible.
        LoginActivity.invokeStartPolling(owner.activity);
    }
}
