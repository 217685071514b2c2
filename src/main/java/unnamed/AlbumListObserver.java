/*
 * Takes the album list reply for the patient album screen. On status 0 it stores the returned list
 * and URL on the activity, then either fills the adapter or, for an empty list, shows the link
 * layout with the URL as its text. Code -10 logs out and other codes toast the server message.
 * onComplete hides the loading view, and onError hands the throwable and that view to the shared
 * network error helper.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.AlbumResponse;
import com.pelvelin.tooth.ui.album.SelectPatientAlbumActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AlbumListObserver implements Observer {
    final SelectPatientAlbumActivity activity;

    public AlbumListObserver(SelectPatientAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable h) {
    }

    @Override
    public void onNext(Object obj) {
        // The Observer is raw, so each item arrives as Object and is cast to BaseResponse here.
        handleAlbumListResponse((BaseResponse) obj);
    }

    public void handleAlbumListResponse(BaseResponse<AlbumResponse> response) {
        if (response == null || response.getStatus().getCode() != 0) {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                activity.showToast(response.getStatus().getMsg());
            }
        } else {
            SelectPatientAlbumActivity.setAlbums(activity, response.getReturndata().getList());
            // The URL is stored as the empty-picture tips before the size check.
            // SelectPatientAlbumItemClickListener later reads it back and forwards it.
            SelectPatientAlbumActivity.setEmptyPicTips(activity, response.getReturndata().getUrl());

            // For a non-empty list the adapter shows the albums and the link layout is hidden.
            // Otherwise the layout is shown and its text becomes the URL, which
            // AlbumLinkLongClickListener copies.
            if (CollectionUtils.size(SelectPatientAlbumActivity.getAlbums(activity)) > 0) {
                SelectPatientAlbumActivity.getAdapter(activity).setData(SelectPatientAlbumActivity.getAlbums(activity));
                ViewUtils.viewGone(SelectPatientAlbumActivity.getNetLayout(activity));
            } else {
                ViewUtils.viewVisible(SelectPatientAlbumActivity.getNetLayout(activity));
                SelectPatientAlbumActivity.getNetText(activity).setText(response.getReturndata().getUrl());
            }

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
