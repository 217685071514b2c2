/*
 * Observer for a dentist info request made from DentistIntroActivity. On code 0 with return data,
 * it saves the dentist through PrefsStore. When built with finishAfter true, it then sets
 * RESULT_OK and closes the activity. Code -10 goes to logoutAndExit, errors go to showNetworkError
 * and completion hides the loading view.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 医生信息管理
 */
public class DentistIntroSubscriber implements Observer {

    private final DentistIntroActivity activity;
    private final boolean finishOnSuccess;

    public DentistIntroSubscriber(DentistIntroActivity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishOnSuccess = finishAfter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleResponse((BaseResponse<DentistResponse>)response);
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

    public void handleResponse(BaseResponse<DentistResponse> response) {
        if (response != null && response.getStatus().getCode() == 0) {
            DentistResponse data = response.getReturndata();
            // A success with no return data saves nothing and leaves the activity open, even when
            // finishOnSuccess is set.
            if (data != null) {
                PrefsStore.saveDentist(activity, data);

                if (this.finishOnSuccess) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } else {
            // Failure codes other than -10 produce no message here.
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            }
        }
    }
}
