/*
 * Handles the reply to a dentist info request. It logs the response, then on status 0 stores the
 * returned dentist data through PrefsStore, finishes the activity and shows a toast. Code -10 logs
 * out and other codes toast the server message. onComplete hides the loading view, and onError
 * hands the throwable and that view to the shared network error helper.
 */
package unnamed;

import android.util.Log;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.dentist.DentistInfoActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DentistInfoObserver implements Observer {

    final DentistInfoActivity activity;

    public DentistInfoObserver(DentistInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable h) {

    }

    @Override
    public void onNext(Object obj) {
        handleDentistInfoResponse((BaseResponse) obj);
    }

    public void handleDentistInfoResponse(BaseResponse<DentistResponse> response) {
        Log.e("返回数据: ", response.toString());
        if (response == null || response.getStatus().getCode() != 0) {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                activity.showToast(response.getStatus().getMsg());
            }
        } else {
            // The dentist data is saved before finish(), so it is already stored when this screen
            // closes.
            PrefsStore.saveDentist(activity, response.getReturndata());
            activity.finish();
            activity.showToast("成功");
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
