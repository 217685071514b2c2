/*
 * Starts the share screen for a document from the search screen. On status code 0 the returned
 * share data is serialised with fastjson into the "shareInfo" extra, and a title made from the
 * activity's patientName plus a fixed suffix goes into "title" before ShareDocumentActivity
 * starts. The loading view is hidden on completion.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.pelvelin.tooth.ui.document.ShareDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchShareObserver implements Observer {

    final SearchActivity activity;

    public SearchShareObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleShareResult((BaseResponse<ShareAppResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleShareResult(BaseResponse<ShareAppResponse> response) {

        if (response != null && response.getStatus().getCode() == 0) {
            ShareAppResponse returndata = response.getReturndata();
            Intent intent = new Intent(activity, ShareDocumentActivity.class);
            intent.putExtra("shareInfo", JSON.toJSONString(returndata));
            intent.putExtra("title", activity.patientName+"-正畸计划");
            activity.startActivity(intent);
        } else if (response != null) {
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
