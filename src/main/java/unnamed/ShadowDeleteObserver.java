/*
 * Completes the deletion of a table item. On status code 0 it removes the entry at the position
 * captured at construction from the activity's item list and redraws the tags. Code -10 logs out
 * through ActivityRouter, other codes show the server message, and the loading view is hidden on
 * completion.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.document.DocumentTableActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShadowDeleteObserver implements Observer {

    final DocumentTableActivity activity;
    final int position;

    public ShadowDeleteObserver(DocumentTableActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        handleDeleteResult((BaseResponse) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleDeleteResult(BaseResponse response) {

        if(response!=null&&response.getStatus().getCode() == 0){

            // Removal is by index, so if the list is reordered or shortened before the reply
            // arrives, a different item is removed.
            DocumentTableActivity.getShadowItems(activity).remove(position);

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
