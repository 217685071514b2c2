/*
 * Caps toothGapInput at 500 chars. A change that leaves more than 500 has its just-inserted span
 * cut out, the cursor placed where that span began, and a toast shown.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * SubtitleLimitWatcher - 字幕最大长度限制
 */
public class SubtitleLimitWatcher implements TextWatcher {
    /** 所属 Activity */
    final DocumentBaseActivity activity;

    public SubtitleLimitWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int delta) {
        if (chars.toString().length() > 500.0F) {
            CharSequence leading = chars.subSequence(0, start);
            // e.g. 4 chars typed at 10 into 499 chars give 503; leading keeps [0, 10) and trailing
            // starts at 14, giving back the 499 chars.
            CharSequence trailing = chars.subSequence(start + delta, chars.length());
            activity.toothGapInput.setText(leading.toString() + trailing.toString());
            activity.toothGapInput.setSelection(leading.length());
            activity.showToast("字数已超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
