/*
 * Caps habitInput at 500 chars. When an edit pushes it past that, the inserted span is removed,
 * the cursor returns to the insertion point, and a toast is shown.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * TitleLimitWatcher - 标题最大长度限制
 */
public class TitleLimitWatcher implements TextWatcher {
    /** 外部 Activity 引用 */
    final DocumentBaseActivity activity;

    public TitleLimitWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int inserted) {
        // Comparing with 500.0F promotes the int length to float; 501 chars trigger the cut, 500
        // do not.
        if (sequence.toString().length() > 500.0F) {
            CharSequence leading = sequence.subSequence(0, start);
            // e.g. 2 chars typed at 5 into 500 chars give 502; leading keeps [0, 5) and trailing
            // starts at 7, restoring the 500.
            CharSequence trailing = sequence.subSequence(start + inserted, sequence.length());
            activity.habitInput.setText(leading.toString() + trailing.toString());
            activity.habitInput.setSelection(leading.length());
            activity.showToast("字数已超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
