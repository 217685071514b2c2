/*
 * Loads a document's details into the edit screen. A reply with status code 0 has its details
 * passed to EditDocumentActivity.fillDocument, and the activity then redraws through
 * refreshAllStatus. Code -10 logs out through ActivityRouter and any other code shows the server
 * message. The activity's loading view is hidden when the stream completes, and errors go to the
 * shared network error handler along with that view.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentDetailsResponse;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EditDocumentDetailsObserver implements Observer {

    final EditDocumentActivity activity;

    public EditDocumentDetailsObserver(EditDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleDetailsResult((BaseResponse<DocumentDetailsResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleDetailsResult(BaseResponse<DocumentDetailsResponse> response){

        if (response != null&& response.getStatus().getCode() == 0){
            DocumentDetailsResponse documentDetailsResponse= response.getReturndata();

            // The details fill the activity's fields first, then refreshAllStatus redraws from them, so
            // this order must stay.
            EditDocumentActivity.fillDocument(activity, documentDetailsResponse);

            activity.refreshAllStatus();

        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        }else{
            activity.showToast(response.getStatus().getMsg());
        }
    }

    /**
     * RxJava calls either onComplete or onError, never both. The hiding in onComplete therefore
     * does not run on failure, which is why the loading view is handed to the error handler here.
     */
    @Override
    public void onError(Throwable e) {

        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {

        ViewUtils.viewGone(activity.loadingView);
    }
}
