/*
 * Starts the share screen for a document from the document fragment. On status code 0 the share
 * data is serialised with fastjson into "shareInfo" and a title made from the fragment's
 * patientName and a fixed suffix goes into "title", then the fragment starts
 * ShareDocumentActivity. Other codes show the server message and a null reply does nothing.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.pelvelin.tooth.ui.document.ShareDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShareDocumentObserver implements Observer {

    final DocumentFragment fragment;

    public ShareDocumentObserver(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleShareResponse((BaseResponse<ShareAppResponse>) o);
    }

    @Override
    public void onSubscribe(Disposable subscriptionHandle) {

    }

    public void handleShareResponse(BaseResponse<ShareAppResponse> response) {

        if (response != null && response.getStatus().getCode() == 0) {
            ShareAppResponse returndata = response.getReturndata();
            Intent intent = new Intent(fragment.getActivity(), ShareDocumentActivity.class);
            intent.putExtra("shareInfo", JSON.toJSONString(returndata));
            intent.putExtra("title", fragment.patientName+"-正畸计划");
            fragment.startActivity(intent);
        } else if (response != null) {
            // -10 gets no separate handling here and shows its message like any other failure.
            TextTools.toast(fragment.getActivity(), response.getStatus().getMsg());
        }

    }

    @Override
    public void onError(Throwable e) {
        // onComplete does not follow onError, so the shared handler hides the loading view.
        CommonUtils.showNetworkError(fragment.getActivity(), e, ((DocumentActivity) fragment.getActivity()).loadingView);
    }

    @Override
    public void onComplete() {
        // The activity is cast to DocumentActivity to reach its loading view, so the fragment must
        // be attached to a DocumentActivity when the stream ends.
        ViewUtils.viewGone(((DocumentActivity) fragment.getActivity()).loadingView);
    }
}
