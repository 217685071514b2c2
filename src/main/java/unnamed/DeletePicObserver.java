/*
 * Handles the reply to a picture deletion on the upload screen. Status 0 shows a success toast and
 * reloads the pictures through the activity. Code -10 logs out and other codes toast the server
 * message. onComplete hides the loading view, and onError passes the throwable with that view to
 * the shared network error helper.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeletePicObserver implements Observer {
    final PatientUploadPicActivity activity;
    public DeletePicObserver(PatientUploadPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable h) {}

    @Override
    public void onNext(Object obj) {
        handleDeleteResponse((BaseResponse) obj);
    }

    public void handleDeleteResponse(BaseResponse response) {
        if (response == null || response.getStatus().getCode() != 0) {
            if(-10==response.getStatus().getCode())
            {
                ActivityRouter.logoutAndExit(activity);
            }
            else {
                activity.showToast(response.getStatus().getMsg());
            }
        } else {
            activity.showToast("删除成功");
            // The whole picture list is fetched again instead of removing a single entry locally.
            PatientUploadPicActivity.loadPictures(activity);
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
