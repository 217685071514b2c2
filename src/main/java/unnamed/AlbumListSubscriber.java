/*
 * Receives the album list response as an RxJava observer and writes it into the album fragment's
 * state through AlbumFragment's static accessors. On code 0 it stores the list and the returned
 * url and hands the list to the adapter. It then switches between the search edit and the net
 * layout, and fills the net text with the url when the list is empty. Code -10 goes to
 * logoutAndExit and other codes toast the server message.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.AlbumResponse;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 资料列表回调
 */
public class AlbumListSubscriber implements Observer {

    private final AlbumFragment fragment;

    public AlbumListSubscriber(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleAlbumResponse((BaseResponse<AlbumResponse>) response);
    }

    @Override
    public void onError(Throwable e) {
        // The refresh layout is finished on error as well as on any response, so the refresh state
        // ends whether the request fails or answers.
        AlbumFragment.getRefreshLayout(fragment).onLoadFinished();
        CommonUtils.showNetworkError(fragment.getActivity(), e, ((DocumentActivity)fragment.getActivity()).loadingView);
    }

    @Override
    public void onComplete() {
        // Completion only hides the loading view; the refresh layout was already finished in
        // handleAlbumResponse or onError.
        ViewUtils.viewGone(((DocumentActivity)fragment.getActivity()).loadingView);
    }

    public void handleAlbumResponse(BaseResponse<AlbumResponse> response) {
        // This runs before the status check, so failure codes end the refresh just as success
        // does.
        AlbumFragment.getRefreshLayout(fragment).onLoadFinished();
        if (response != null && response.getStatus().getCode() == 0) {
            AlbumFragment.setAlbumList(fragment, response.getReturndata().getList());
            // The returned url is stored as the upload url. When there are no albums, it is
            // also shown in the link text.
            AlbumFragment.setUploadUrl(fragment, response.getReturndata().getUrl());
            // The adapter shows what was returned. The two branches call swapView with the
            // same two views in opposite order.
            AlbumFragment.getAdapter(fragment).setData(AlbumFragment.getAlbumList(fragment));
            if (CollectionUtils.size(AlbumFragment.getAlbumList(fragment)) > 0) {
                ViewUtils.swapView(AlbumFragment.getNetLayout(fragment), AlbumFragment.getSearchEdit(fragment));
            } else {
                ViewUtils.swapView(AlbumFragment.getSearchEdit(fragment), AlbumFragment.getNetLayout(fragment));
                AlbumFragment.getNetText(fragment).setText(response.getReturndata().getUrl());
            }
        } else {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(fragment.getActivity());
            } else {
                TextTools.toast(fragment.getActivity(), response.getStatus().getMsg());
            }
        }
    }
}
