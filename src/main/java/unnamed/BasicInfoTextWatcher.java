/*
 * Calls updateStep0Status after each text change, once the Editable already holds the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 基础资料姓名、概述输入监听：刷新第一步的完成状态
 */
public class BasicInfoTextWatcher implements TextWatcher {

    final DocumentBaseActivity activity;

    public BasicInfoTextWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the status check sees the final text of every edit,
        // deletions included.
        activity.updateStep0Status();
    }
}
