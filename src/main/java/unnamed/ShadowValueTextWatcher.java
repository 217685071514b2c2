/*
 * One TextWatcher shared by every value box of the shadow table; only afterTextChanged acts. Row i
 * of shadowTableLayout is paired with shadowItems.get(i), so both must be in the same order and
 * the list at least as long as the table, or get(i) throws.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 头影测量表格数值监听：把每一行的数值写回 shadowItems 并刷新该步状态
 */
public class ShadowValueTextWatcher implements TextWatcher {

    final DocumentBaseActivity activity;

    public ShadowValueTextWatcher(DocumentBaseActivity activity) {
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
        // No row index is passed in, so every row is copied back.
        for (int i = 0; i < activity.shadowTableLayout.getChildCount(); i++) {
            EditText valueView = (EditText) activity.shadowTableLayout.getChildAt(i).findViewById(R.id.view9_item_value);
            // Example: with three rows, typing in row 2 still rewrites items 0, 1 and 2 with the
            // current text of their boxes.
            activity.shadowItems.get(i).value = valueView.getText().toString();
        }
        // Called once, after every row is copied, so the status check sees all the new values.
        DocumentBaseActivity.callUpdateStep8Status(activity);
    }
}
