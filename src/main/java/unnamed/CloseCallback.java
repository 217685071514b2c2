/*
 * Dialog confirm callback that closes the host document activity by calling finish on it once the
 * user confirms.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * CloseCallback - 关闭操作回调
 */
public class CloseCallback implements DialogUtils.ConfirmCallback {
    /** Activity 引用 */
    final DocumentBaseActivity activity;

    public CloseCallback(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
