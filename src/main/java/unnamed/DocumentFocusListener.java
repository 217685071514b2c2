/*
 * Focus listener that asks the host document activity to refresh its step-6 status on every focus
 * change of the watched view, whether it gains or loses focus.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * DocumentFocusListener - 文档焦点监听
 */
public class DocumentFocusListener implements View.OnFocusChangeListener {
    /** 宿主 Activity */
    final DocumentBaseActivity activity;

    public DocumentFocusListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DocumentBaseActivity.callUpdateStep6Status(activity);
    }
}
