package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.VersionResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.MobileUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 处理版本检查结果
 */
public class VersionCheckSubscriber implements Observer {

    private final DocumentActivity activity;

    public VersionCheckSubscriber(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object response) {
        handleVersionResponse((BaseResponse<VersionResponse>)response);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }

    public void handleVersionResponse(BaseResponse<VersionResponse> response) {
        VersionResponse data = response.getReturndata();
        if (response != null && response.getStatus().getCode() == 0) {
            if (data != null) {
                // Versions are compared as integers with the dots removed; for example, "1.2.3"
                // becomes 123.
                int currVersion = Integer.parseInt(data.getCurrVersion().replace(".", ""));
                int localVersion = Integer.parseInt(MobileUtils.getVersionName(activity).replace(".", ""));
                if (currVersion > localVersion) {
                    // Only the exact string "1" marks the update as forced.
                    boolean forced = "1".equals(data.getIsforce());

                    UpdateHelper helper = new UpdateHelper();
                    helper.showUpdateDialog(activity, data.getCurrVersion(), data.getUpdateInfo(), forced, data.getDownloadUrl());

                }
            }
        }
    }
}
