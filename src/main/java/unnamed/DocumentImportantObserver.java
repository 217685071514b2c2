/*
 * Handles the server reply to toggling a document's important mark in the document fragment. The
 * observer keeps the fragment, the item's position and the flag the item had when the request was
 * made. On status code 0 it writes the opposite flag into the item of whichever adapter matches
 * the fragment's view mode and passes the item back through updateItem. Code -10 goes to
 * ActivityRouter.logoutAndExit and any other code shows the server message. The activity's loading
 * view is hidden on completion or passed to the network error handler on failure.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DocumentImportantObserver implements Observer {

    final DocumentFragment fragment;
    final int position;
    /**
     * The item's important value from before the toggle; the reply handler writes its opposite.
     */
    final String importantFlag;

    public DocumentImportantObserver(DocumentFragment fragment, int position, String importantFlag) {
        this.fragment = fragment;
        this.position = position;
        this.importantFlag = importantFlag;
    }

    @Override
    public void onNext(Object o) {
        handleImportantToggle((BaseResponse) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleImportantToggle(BaseResponse response) {

        if (response != null && response.getStatus().getCode() == 0) {


            if ("list".equals(DocumentFragment.getViewMode(fragment))) {

                DocumentBean documentBean =
                        DocumentFragment.getListAdapter(fragment).getItem(position);

                // The new value is the inverse of the flag at request time, not of the item's
                // current value. "1" becomes "0", and any other value, including null, becomes
                // "1".
                if("1".equals(importantFlag)){
                    documentBean.setIsImportant("0");
                }else {
                    documentBean.setIsImportant("1");
                }


                DocumentFragment.getListAdapter(fragment).updateItem(position, documentBean);
            } else {

                // Any view mode other than "list" uses the grid adapter, so the position must
                // index that adapter.
                DocumentBean documentBean =
                        DocumentFragment.getGridAdapter(fragment).getItem(position);
                if("1".equals(importantFlag)){
                    documentBean.setIsImportant("0");
                }else {
                    documentBean.setIsImportant("1");
                }
                DocumentFragment.getGridAdapter(fragment).updateItem(position, documentBean);
            }
        }else if (-10 == response.getStatus().getCode()) {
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
