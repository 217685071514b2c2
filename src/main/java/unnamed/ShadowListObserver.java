/*
 * RxJava observer for the shadow-list request. On status code 0 it replaces the activity's
 * shadowItems with only the items whose isShow is "1" and redraws them. Code -10 logs out and
 * exits, and any other code shows the status message as a toast. Errors go to
 * CommonUtils.showNetworkError with the loading view, and completion hides that view.
 */
package unnamed;

import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * ShadowListObserver - 影型列表加载回调
 */
public class ShadowListObserver implements Observer {
    /** Activity 引用 */
    final DocumentBaseActivity activity;

    public ShadowListObserver(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onNext(Object response) {
        // The raw Observer hands over an Object, cast here to ApiResponse.
        onShadowListLoaded((ApiResponse) response);
    }

    /** 影型列表加载 */
    public void onShadowListLoaded(ApiResponse<ShadowListResponse> response) {
        if (response == null || response.getStatus().getCode() != 0) {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                activity.showToast(response.getStatus().getMsg());
            }
        } else {
            // Clearing first makes a repeated load replace the list rather than append to it.
            activity.shadowItems.clear();
            for (ShadowListResponse item : response.getReturndata()) {
                if ("1".equals(item.isShow)) {
                    activity.shadowItems.add(item);
                }
            }
            activity.renderShadowItems();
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
