/*
 * RxJava observer for the share request on the document details screen. onNext branches on the
 * status code, onError passes the error and loading view to CommonUtils.showNetworkError, and
 * onComplete hides the loading view. The share screen gets the whole ShareAppResponse as one
 * fastjson string, so it must parse the same fields back.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.pelvelin.tooth.ui.document.ShareDocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Share from the details screen: on status 0 it opens the share screen with the share payload as
 * JSON under "shareInfo" and the share title under "title".
 */
public class ShareDocumentSubscriber implements Observer {

    final DocumentDetailsActivity activity;

    public ShareDocumentSubscriber(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Unchecked generic cast of the raw Observer's Object; only the type's status and
        // returndata are used.
        BaseResponse<ShareAppResponse> response = (BaseResponse<ShareAppResponse>) o;
        if (response.getStatus().getCode() == 0) {
            ShareAppResponse returndata = response.getReturndata();
            Intent intent = new Intent(activity, ShareDocumentActivity.class);
            // fastjson writes returndata through its getters into a JSON String extra, so no
            // Parcelable or Serializable type is needed for the intent.
            intent.putExtra("shareInfo", JSON.toJSONString(returndata));
            // Sent separately as well, so the share screen can show the title without parsing
            // shareInfo.
            intent.putExtra("title", returndata.getTitle());
            activity.startActivity(intent);
        } else if (-10 == response.getStatus().getCode()) {
            // -10 is handled the same way as in the login and send-code observers: logout and
            // exit.
            ActivityRouter.logoutAndExit(activity);
        } else {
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
    }
}
