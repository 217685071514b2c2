/*
 * Upload callback for the introduction editor: it passes the uploaded url to the page's
 * setUploadUrl JavaScript function and then hides the loading view.
 */
package unnamed;

import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * 上传图片回调
 */
public class DentistIntroUploadListener implements PicUploader.UploadCallback {
    private final DentistIntroActivity activity;

    public DentistIntroUploadListener(DentistIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String url) {
        try {
            // 转义后再拼入 JS 字符串字面量
            String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
            // A null url is concatenated as the text null, so the page receives
            // setUploadUrl('null').
            DentistIntroActivity.getWebView(activity).loadUrl("javascript:setUploadUrl('" + safeUrl + "')");
            ViewUtils.viewGone(activity.loadingView);
        } catch (Exception e) {
            // Any exception from the web view call shows the retry toast, and the loading view is
            // then left as it was.
            activity.showToast("提交失败，请稍候再试");
        }
    }
}
