/*
 * RxJava observer for the send-SMS-code request, built the same way as the login observer. onError
 * passes the error and loading view to CommonUtils.showNetworkError, and onComplete hides the
 * loading view.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.PhoneCodeActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Result of sending the SMS code: code 0 starts the 60 s countdown, -10 logs out, any other code
 * shows the server message.
 */
public class SendCodeObserver implements Observer {

    final PhoneCodeActivity activity;

    public SendCodeObserver(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Raw BaseResponse cast: only the status is read, never the payload.
        BaseResponse response = (BaseResponse) o;
        if (response.getStatus().getCode() == 0) {
            // Only code 0 reaches startCountdown, so a refused send leaves the countdown untouched
            // and the user can ask again.
            PhoneCodeActivity.startCountdown(activity);
        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        } else {
            // The server's message is shown as given.
            activity.showToast(response.getStatus().getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }
}
