/*
 * Receives the result of the logout request started by PopupHelper.logout on the main thread and
 * routes the app by the response status code. Code 0 clears the stored dentist, opens login, and
 * closes both the activity and the popup. Code -10 goes to ActivityRouter.logoutAndExit. Any other
 * code, or a null response, shows a failure toast and leaves the popup open.
 */
package unnamed;

import android.app.Activity;
import android.widget.PopupWindow;

import com.pelvelin.tooth.base.BaseResponse;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class LogoutObserver implements Observer {
    final Activity activity;
    final PopupWindow popupWindow;

    LogoutObserver(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSubscribe(Disposable handle) {

    }

    @Override
    public void onNext(Object bean) {
        // The raw Observer type delivers Object, so this cast relies on the logout stream emitting
        // BaseResponse.
        handleLogoutResponse((BaseResponse) bean);
    }

    public void handleLogoutResponse(BaseResponse baseResponse) {
        if (baseResponse == null || baseResponse.getStatus().getCode() != 0) {
            if (baseResponse != null && -10 == baseResponse.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                TextTools.toast(activity, "退出失败");
            }
        } else {
            // Clearing happens before navigation, so a later PrefsStore.loadDentist returns an
            // object whose fields are all empty.
            PrefsStore.clearDentist(activity);
            ActivityRouter.openLogin(activity);
            activity.finish();
            // The popup is dismissed last, after finish().
            popupWindow.dismiss();
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
