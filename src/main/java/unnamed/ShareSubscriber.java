/*
 * Observer for the share-app request on DocumentActivity. On code 0 it stores the returned share
 * data with PrefsStore. It then shares the data's url, title, description and image as a web page
 * through ShareManager, with a boolean flag chosen by shareType. Code -10 goes to logoutAndExit
 * and other codes toast the server message.
 */
package unnamed;

import android.util.Log;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.ViewUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 分享App
 */
public class ShareSubscriber implements Observer {

    private final DocumentActivity activity;
    private final int shareType;

    public ShareSubscriber(DocumentActivity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleShareResponse((BaseResponse<ShareAppResponse>)response);
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

    public void handleShareResponse(BaseResponse<ShareAppResponse> response) {
        Log.e("返回数据: ", response.toString());
        if (response != null && response.getStatus().getCode() == 0) {
            ShareAppResponse data = response.getReturndata();
            // The data is saved before the shareType check, so it is stored even when nothing gets
            // shared.
            PrefsStore.saveShareApp(this.activity, data);
            // shareType 0 passes false and 1 passes true; any other value saves the data but
            // shares nothing.
            if (shareType == 0) {
                // Both calls use the launcher icon and a null final argument; only the boolean
                // differs.
                new ShareManager().shareWebpage(activity, data.getUrl(), data.getTitle(), data.getDesc(), data.getImgUrl(), R.mipmap.ic_launcher, false,
                        null);
            } else if (shareType == 1) {
                new ShareManager().shareWebpage(activity, data.getUrl(), data.getTitle(), data.getDesc(), data.getImgUrl(), R.mipmap.ic_launcher, true,
                        null);
            }
        } else {
            if (-10 == response.getStatus().getCode()) {
                ActivityRouter.logoutAndExit(activity);
            } else {
                activity.showToast(response.getStatus().getMsg());
            }
        }
    }
}
