/*
 * Observer for submitting a new document from CreateDocumentActivity. On code 0 it opens the
 * document's details page with the returned id and url, sets RESULT_OK and finishes the creating
 * activity. Code -10 goes to logoutAndExit and other codes toast the server message.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.SubmitDocumentResponse;
import com.pelvelin.tooth.ui.document.CreateDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 保存记录
 */
public class SubmitDocumentSubscriber implements Observer {

    private final CreateDocumentActivity activity;

    public SubmitDocumentSubscriber(CreateDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleSubmitResponse((BaseResponse<SubmitDocumentResponse>)response);
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

    public void handleSubmitResponse(BaseResponse<SubmitDocumentResponse> response) {
        if (response.getStatus().getCode() == 0) {
            SubmitDocumentResponse returndata = response.getReturndata();
            // The details page is started while this activity is still alive, and setResult comes
            // before finish so the result reaches the caller.
            ActivityRouter.openDocumentDetails(activity, returndata.getId(), returndata.getUrl());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // The toast is shown after finish, through the finishing activity.
            activity.showToast("保存成功");
        } else {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                activity.showToast(response.getStatus().getMsg());
            }
        }
    }
}
