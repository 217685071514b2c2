/*
 * Handles the reply to an album deletion. Status 0 shows a success toast and removes the row at
 * the stored position from the adapter. Code -10 logs out and other codes toast the server
 * message. onComplete hides the loading view, and onError passes the throwable to the shared
 * network error helper.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeleteAlbumObserver implements Observer {
    final SearchAlbumActivity activity;
    final int position;

    public DeleteAlbumObserver(SearchAlbumActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSubscribe(Disposable h) {
    }

    @Override
    public void onNext(Object obj) {
        handleDeleteAlbumResponse((BaseResponse) obj);
    }

    public void handleDeleteAlbumResponse(BaseResponse response) {
        if (response == null || response.getStatus().getCode() != 0) {
            // Both inner branches test for null, so a null reply reaches the failure branch but
            // shows nothing.
            if (response != null && -10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else if (response != null) {
                activity.showToast(response.getStatus().getMsg());
            }
        } else {
            activity.showToast("删除成功");

            // The position is the one captured when the menu was opened, so it refers to the list
            // order at that moment.
            SearchAlbumActivity.getAdapter(activity).removeItem(position);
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
