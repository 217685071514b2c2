/*
 * Handles the server reply to adding an item on the document table screen. On status code 0 the
 * three inputs are cleared, the returned item is marked shown and inserted at the head of the
 * activity's item list, and the tags are redrawn. Code -10 logs out through ActivityRouter, other
 * codes show the server message, and the loading view is hidden on completion.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.ui.document.DocumentTableActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DocumentTableAddObserver implements Observer {

    final DocumentTableActivity activity;

    public DocumentTableAddObserver(DocumentTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleAddResult((BaseResponse<ShadowListResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleAddResult(BaseResponse<ShadowListResponse> response) {

        if(response!=null&&response.getStatus().getCode() == 0){

            DocumentTableActivity.getProjectNameInput(activity).setText("");
            DocumentTableActivity.getAverageInput(activity).setText("");
            DocumentTableActivity.getScopeInput(activity).setText("");

            // The new item is marked "1" before insertion so it is drawn as shown. Index 0 puts it
            // ahead of every existing item.
            response.getReturndata().isShow="1";

            DocumentTableActivity.getShadowItems(activity).add(0,response.getReturndata());

            DocumentTableActivity.refreshTags(activity);
        }else if (-10 == response.getStatus().getCode()) {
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
