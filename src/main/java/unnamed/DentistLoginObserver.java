/*
 * Handles the RxJava login response for LoginActivity. It stores the dentist result on the
 * activity and then branches on the agreement checkbox and the mobile number: it saves and opens
 * the document list, shows a prompt to bind a phone, or shows an agreement dialog. Errors go to
 * CommonUtils.showNetworkError, and completion hides the loading view.
 */
package unnamed;

import android.util.Log;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.LoginActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.ActivityManagerUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DentistLoginObserver implements Observer {

    final LoginActivity activity;

    public DentistLoginObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        handleLoginResponse((BaseResponse<DentistResponse>) o);
    }

    public void handleLoginResponse(BaseResponse<DentistResponse> data) {
        // A non-zero status returns without touching the screen, except for -10, which logs out
        // and exits.
        if (data == null || data.getStatus().getCode() != 0) {
            if(-10== data.getStatus().getCode()){
                ActivityRouter.logoutAndExit(activity);
            }
            return;
        }
        // The result is stored on the activity first; every later step reads it back through
        // getDentistResult.
        LoginActivity.setDentistResult(activity, data.getReturndata());
        if (LoginActivity.getDentistResult(activity) != null) {
            // The dentist is saved to PrefsStore only while the agreement box is checked.
            if (LoginActivity.getAgreeCheck(activity).isChecked()) {
                PrefsStore.saveDentist(activity, LoginActivity.getDentistResult(activity));
                if (!TextTools.isEmpty(LoginActivity.getDentistResult(activity).getMobile())) {
                    ActivityRouter.openDocumentList(activity);
                    ActivityManagerUtils.getInstance().exit();
                } else {
                    // With no mobile number, the screen shows the avatar and the prompt to bind a
                    // phone, and hides the QR layout and the phone code text.
                    GlideUtils.getInstance().loadRoundImage(activity, LoginActivity.getDentistResult(activity).getAvatar(),
                            LoginActivity.getAvatarImage(activity), R.mipmap.default_avatar);
                    LoginActivity.getTipText(activity).setText("请关注公众号后\n点消息，绑定您的手机号");
                    ViewUtils.viewVisible(LoginActivity.getPhoneText(activity), LoginActivity.getAvatarImage(activity));
                    ViewUtils.viewGone(LoginActivity.getQrCodeLayout(activity), LoginActivity.getPhoneCodeText(activity));
                    activity.showToast("请在公众号里完善您的手机号");
                }
            } else {
                // Clearing the active flag stops LoginHandlerCallback from logging in by code,
                // because it checks isActive first.
                LoginActivity.setActive(activity, false);
                DialogUtils.showTipDialog(activity, "您未勾选同意牙e宝服务协议\n请先同意后再试！");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("error===", e.toString());
        // showNetworkError hides the loading view as well as showing the toast.
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }
}
