/*
 * Confirm-dialog callback that closes the given DocumentActivity once the user confirms.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentActivity;

/**
 * 确认后关闭当前页面
 */
public class DocumentBackListener implements DialogUtils.ConfirmCallback {
    private final DocumentActivity activity;

    public DocumentBackListener(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
