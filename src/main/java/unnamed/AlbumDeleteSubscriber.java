/*
 * Turns the result of an album delete request, received as an RxJava observer, into feedback on
 * the album fragment. Code 0 toasts success and reloads the albums. Code -10 goes to
 * logoutAndExit, and any other code toasts the server message.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 删除相册回调
 */
public class AlbumDeleteSubscriber implements Observer {

    private final AlbumFragment fragment;

    public AlbumDeleteSubscriber(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        // The raw Observer hands over Object, so this cast relies on the upstream emitting a
        // BaseResponse.
        handleDeleteResponse((BaseResponse)response);
    }

    @Override
    public void onError(Throwable e) {
        // Both this and onComplete cast the host activity to DocumentActivity to reach its
        // loadingView, so the fragment must be attached to one.
        CommonUtils.showNetworkError(fragment.getActivity(), e, ((DocumentActivity)fragment.getActivity()).loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(((DocumentActivity)fragment.getActivity()).loadingView);
    }

    public void handleDeleteResponse(BaseResponse response) {
        if (response != null && response.getStatus().getCode() == 0) {
            TextTools.toast(fragment.getActivity(), "删除成功");
            fragment.refreshAlbums();
        } else {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(fragment.getActivity());
            } else {
                TextTools.toast(fragment.getActivity(), response.getStatus().getMsg());
            }
        }
    }
}
