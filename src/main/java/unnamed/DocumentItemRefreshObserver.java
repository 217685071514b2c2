/*
 * Removes a document from the document fragment's adapter once the server answers with status code
 * 0, using the position captured when the observer was built. Code -10 logs out through
 * ActivityRouter, other codes show the server message, and the activity's loading view is hidden
 * on completion.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DocumentItemRefreshObserver implements Observer {

    final DocumentFragment fragment;
    final int position;

    public DocumentItemRefreshObserver(DocumentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        handleItemRefresh((BaseResponse) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleItemRefresh(BaseResponse response){

        if (response != null && response.getStatus().getCode() == 0){

            // The adapter is chosen by whether the list refresh layout is visible, not by the
            // fragment's view mode. The position must therefore index the adapter that was on
            // screen when the request started.
            if(ViewUtils.isVisible(DocumentFragment.getListRefreshLayout(fragment))){
                DocumentFragment.getListAdapter(fragment).removeItem(position);
            }else{
                DocumentFragment.getGridAdapter(fragment).removeItem(position);
            }

        } else if (-10 == response.getStatus().getCode()) {
            ActivityRouter.logoutAndExit(fragment.getActivity());
        }else{
            TextTools.toast(fragment.getActivity(), response.getStatus().getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {

        CommonUtils.showNetworkError(fragment.getActivity(), e, ((DocumentActivity) fragment.getActivity()).loadingView);
    }

    @Override
    public void onComplete() {

        ViewUtils.viewGone(((DocumentActivity) fragment.getActivity()).loadingView);
    }

}
