/*
 * Observer for an album save request from DocumentActivity that covers both creating and renaming.
 * On code 0 it toasts the result and reloads the album fragment's list. Code -10 goes to
 * logoutAndExit and other codes toast the server message. Network errors go to showNetworkError
 * and completion hides the loading view.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 处理保存结果
 */
public class DocumentSaveSubscriber implements Observer {

    private final DocumentActivity activity;
    private final String albumId;

    /**
     * An empty albumId selects the 创建成功 toast, and any other id selects 修改成功. Only the toast
     * wording depends on it.
     */
    public DocumentSaveSubscriber(DocumentActivity activity, String albumId) {
        this.activity = activity;
        this.albumId = albumId;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleSaveResponse((BaseResponse)response);
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

    public void handleSaveResponse(BaseResponse response) {
        if (response != null && response.getStatus().getCode() == 0) {
            if (TextTools.isEmpty(albumId)) {
                activity.showToast("创建成功");
            } else {
                activity.showToast("修改成功");
            }
            // The list is reloaded in both cases, so a new album or a new name appears without
            // leaving the page.
            DocumentActivity.getAlbumFragment(activity).refreshAlbums();
        } else {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                TextTools.toast(activity, response.getStatus().getMsg());
            }
        }
    }
}
