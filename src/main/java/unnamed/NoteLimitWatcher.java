/*
 * Caps otherInput at 500 chars. When a change leaves more than 500, the just-inserted span is cut
 * out, the cursor is placed where it began, and a toast is shown.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * NoteLimitWatcher - 描述最大长度限制
 */
public class NoteLimitWatcher implements TextWatcher {
    /** Activity */
    final DocumentBaseActivity activity;

    public NoteLimitWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int extra) {
        // The int length is promoted to float for the 500.0F test, so 501 chars trigger the cut
        // and 500 do not.
        if (seq.toString().length() > 500.0F) {
            CharSequence first = seq.subSequence(0, start);
            // start + extra skips the inserted chars; e.g. "aXYbc" with 2 inserted at 1 keeps "a"
            // and "bc".
            CharSequence second = seq.subSequence(start + extra, seq.length());
            activity.otherInput.setText(first.toString() + second.toString());
            activity.otherInput.setSelection(first.length());
            activity.showToast("字数已超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
