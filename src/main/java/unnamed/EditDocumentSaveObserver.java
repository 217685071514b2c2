/*
 * Closes the edit screen after a document is saved. On status code 0 it opens the saved document's
 * details with the returned id and url, sets RESULT_OK, finishes the activity and shows a fixed
 * success toast. Code -10 logs out through ActivityRouter, other codes show the server message,
 * and the loading view is hidden on completion.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.SubmitDocumentResponse;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EditDocumentSaveObserver implements Observer {

    final EditDocumentActivity activity;

    public EditDocumentSaveObserver(EditDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleSaveResult((BaseResponse<SubmitDocumentResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleSaveResult(BaseResponse<SubmitDocumentResponse> response) {

        if (response.getStatus().getCode() == 0){
            SubmitDocumentResponse returndata=response.getReturndata();
            // The details screen is started first. RESULT_OK must be set before finish so that it
            // reaches the activity that launched this one.
            ActivityRouter.openDocumentDetails(activity, returndata.getId(), returndata.getUrl());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.showToast("保存成功");

        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        }else{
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
