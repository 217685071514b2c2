/*
 * Shows the results of a document search. Status code 0 puts the returned documents into the
 * search adapter and calls ViewUtils.swapView with the empty view and the result list. Code -10
 * logs out through ActivityRouter, and other codes clear the adapter and show the server message.
 * On completion the loading view is hidden and the adapter's count decides the final swap.
 */
package unnamed;

import android.util.Log;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentListResponse;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchResultLoadObserver implements Observer {

    final SearchActivity activity;

    public SearchResultLoadObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleSearchResult((BaseResponse<DocumentListResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleSearchResult(BaseResponse<DocumentListResponse> response){

       Log.e("返回数据: ",response.toString());
        if (response != null && response.getStatus().getCode() == 0){

            ViewUtils.swapView(SearchActivity.getEmptyView(activity), SearchActivity.getResultList(activity));

            SearchActivity.getSearchAdapter(activity).setData(response.getReturndata().getDocumentList());
        }else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(activity);
        }else{
            SearchActivity.getSearchAdapter(activity).clearData();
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
        // The count is checked after any reply. Above 0 repeats the swap made on success; 0 makes
        // the reverse call. A successful search that returned no documents therefore ends the same
        // way as an adapter cleared after an error code.
        if (SearchActivity.getSearchAdapter(activity).getCount() > 0) {
            ViewUtils.swapView(SearchActivity.getEmptyView(activity), SearchActivity.getResultList(activity));
        } else {
            ViewUtils.swapView(SearchActivity.getResultList(activity), SearchActivity.getEmptyView(activity));
        }

    }
}
