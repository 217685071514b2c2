/*
 * Observer for the app version check on DocumentActivity. When the code is 0 and data is present,
 * it compares the server's current version with the installed version name. Only when the server's
 * version is newer does it show the update dialog with the update text and download url. Errors do
 * nothing and completion hides the loading view.
 */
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
                // Versions are compared number by number from the left, so "2" is newer than "1.0"
                // and "1.1" newer than "1.0.5"; text after a number, as in "1.1-beta", is skipped.
                String[] currVersion = data.getCurrVersion().split("\\.");
                String[] localVersion = MobileUtils.getVersionName(activity).split("\\.");
                int diff = 0;
                // The loop stops at the first part that differs, and missing parts count as 0, so
                // 1.0 and 1.0.0 compare equal and no dialog appears.
                for (int i = 0; diff == 0 && i < Math.max(currVersion.length, localVersion.length); i++) {
                    diff = Integer.compare(versionNumber(currVersion, i), versionNumber(localVersion, i));
                }
                if (diff > 0) {
                    // Only the exact string "1" makes the update forced; any other value,
                    // including null, leaves it optional.
                    boolean forced = "1".equals(data.getIsforce());

                    UpdateHelper helper = new UpdateHelper();
                    helper.showUpdateDialog(activity, data.getCurrVersion(), data.getUpdateInfo(), forced, data.getDownloadUrl());

                }
            }
        }
    }

    /** The number at index i of a split version: its leading digits, 0 when there are none. */
    private static int versionNumber(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        // For example, "12rc" gives 12 and "rc1" gives 0, because everything from the first
        // non-digit on is removed.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
