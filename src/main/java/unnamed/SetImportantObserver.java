/*
 * Handles the response to toggling a document's important flag in the search results. On status 0
 * it flips the flag on the adapter item at the stored position and writes it back with updateItem;
 * status -10 goes to ActivityRouter.logoutAndExit and other codes show the server's message.
 * Errors go to CommonUtils.showNetworkError and completion hides the loading view.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SetImportantObserver implements Observer {
    final SearchActivity activity;
    final int position;
    final String importantFlag;

    public SetImportantObserver(SearchActivity activity, int position, String importantFlag) {
        this.activity = activity;
        this.position = position;
        this.importantFlag = importantFlag;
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
            DocumentBean bean = SearchActivity.getSearchAdapter(this.activity).getItem(this.position);
            // importantFlag holds the state before the request, so 1 becomes 0, and any other
            // value, including null, becomes 1.
            if ("1".equals(this.importantFlag)) {
                bean.setIsImportant("0");
            } else {
                bean.setIsImportant("1");
            }
            SearchActivity.getSearchAdapter(this.activity).updateItem(this.position, bean);
        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(this.activity);
        } else {
            this.activity.showToast(response.getStatus().getMsg());
        }
    }

    /**
     * 接口调用异常
     */
    @Override
    public void onError(Throwable e) {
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
