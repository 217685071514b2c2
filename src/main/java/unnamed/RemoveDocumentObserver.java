/*
 * Handles the response to removing one document from the search results. Status 0 calls removeItem
 * on the search adapter with the position fixed at construction, -10 goes to
 * ActivityRouter.logoutAndExit, and any other code shows the server's message; a null response
 * does nothing. Errors go to CommonUtils.showNetworkError and completion hides the loading view.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RemoveDocumentObserver implements Observer {
    final SearchActivity activity;
    final int position;

    public RemoveDocumentObserver(SearchActivity searchActivity, int position) {
        this.activity = searchActivity;
        this.position = position;
    }


    @Override
    public void onNext(Object object) {
        handleResponse((BaseResponse) object);
    }


    @Override
    public void onSubscribe(Disposable handle) {

    }

    public void handleResponse(BaseResponse response) {
        if (response != null && response.getStatus().getCode() == 0) {

            SearchActivity.getSearchAdapter(activity).removeItem(this.position);

        } else if (response != null && -10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(this.activity);
        } else if (response != null) {
            activity.showToast(response.getStatus().getMsg());
        }

    }

    /**
     * 接口调用异常
     */
    @Override
    public void onError(Throwable e) {
        // RxJava delivers either onError or onComplete, so on failure the loading view is handed
        // to showNetworkError instead of being hidden by onComplete.
        CommonUtils.showNetworkError(this.activity, e, this.activity.loadingView);
    }

    /**
     * 接口调用完成
     */
    @Override
    public void onComplete() {
        ViewUtils.viewGone(this.activity.loadingView);

    }
}
