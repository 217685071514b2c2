/*
 * Handles the QR code request for LoginActivity. On status 0 it stores the login code, the
 * validity period times 60 and the parsed creation time on the activity, then downloads the image;
 * QrCodeImageListener displays it and starts polling. Errors and completion both hide the loading
 * view, and errors only log, with no toast.
 */
package unnamed;

import android.util.Log;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.QRCodeResponse;
import com.pelvelin.tooth.ui.LoginActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QrCodeObserver implements Observer {

    final LoginActivity activity;

    public QrCodeObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        handleQrCodeResponse((BaseResponse<QRCodeResponse>) o);
    }

    public void handleQrCodeResponse(BaseResponse<QRCodeResponse> data) {
        // A null response or a non-zero status changes nothing on screen; onComplete still hides
        // the loading view.
        if (data != null && data.getStatus().getCode() == 0) {
            QRCodeResponse qrCodeResponse = data.getReturndata();
            LoginActivity.setLoginCode(activity, qrCodeResponse.getQrcode());
            // The period is multiplied by 60: a value of 5 is stored as 300.
            LoginActivity.setExpireDuration(activity, qrCodeResponse.getPeriodValidity() * 60);
            try {
                // If parsing fails, the error is only logged, setStartTime is skipped and the
                // image still downloads.
                LoginActivity.setStartTime(activity, CommonUtils.parseTimestamp(qrCodeResponse.getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlideUtils.getInstance().downLoadImage(activity, qrCodeResponse.getUrl(), new QrCodeImageListener(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        ViewUtils.viewGone(activity.loadingView);
        Log.e("error===", e.toString());
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }
}
