package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentDetailsResponse;
import com.pelvelin.tooth.ui.document.EditDocumentActivity;
import com.torvenex.developtools.ViewUtils;

public class EditDocumentDetailsObserver implements ApiObserver {

    final EditDocumentActivity activity;

    public EditDocumentDetailsObserver(EditDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleDetailsResult((BaseResponse<DocumentDetailsResponse>) o);
    }

    @Override
    public void onSubscribe(SubscriptionHandle subscriptionHandle) {

    }

    public void handleDetailsResult(BaseResponse<DocumentDetailsResponse> response){

        if (response != null&& response.getStatus().getCode() == 0){
            DocumentDetailsResponse documentDetailsResponse= response.getReturndata();

            // The details fill the activity's fields first, then refreshView redraws from them, so
            // this order must stay.
            EditDocumentActivity.fillDocument(activity, documentDetailsResponse);

            activity.refreshView();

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
