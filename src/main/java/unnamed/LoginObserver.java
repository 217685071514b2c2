/*
 * RxJava observer for the phone-code login request. onNext branches on the response status code,
 * onError passes the error and loading view to CommonUtils.showNetworkError, and onComplete hides
 * the loading view. Only onNext reads the payload.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.PhoneCodeActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.ActivityManagerUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Phone-code login result: code 0 saves the dentist and opens the document list, closing the login
 * screens as the QR login does.
 */
public class LoginObserver implements Observer {

    final PhoneCodeActivity activity;

    public LoginObserver(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // The raw Observer type delivers Object, so this cast is unchecked; a payload that is not
        // a BaseResponse throws ClassCastException here.
        BaseResponse<DentistResponse> response = (BaseResponse<DentistResponse>) o;
        if (response.getStatus().getCode() == 0) {
            // The dentist is saved before any navigation, so it is already stored when the
            // document list opens.
            PrefsStore.saveDentist(activity, response.getReturndata());
            ActivityRouter.openDocumentList(activity);
            // Runs after the document list has been started, so the new screen is not the one
            // being closed.
            ActivityManagerUtils.getInstance().exit();
        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        } else {
            // Any code other than 0 and -10 shows the server's own message text.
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
