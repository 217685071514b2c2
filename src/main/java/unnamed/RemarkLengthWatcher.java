/*
 * Caps an EditText at 20 characters: any change that makes the text longer keeps only the first
 * 20, moves the cursor to the end and shows a toast.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvenex.developtools.tools.TextTools;

class RemarkLengthWatcher implements TextWatcher {
    final RemarkEditDialog.Builder builder;
    final EditText editText;

    RemarkLengthWatcher(RemarkEditDialog.Builder builder, EditText editText) {
        this.builder = builder;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > 20.0f) {
            // setText re-enters onTextChanged, but the text is then exactly 20 long, so the check
            // fails and the recursion stops.
            this.editText.setText(s.subSequence(0, 20));
            this.editText.setSelection(this.editText.getText().length());
            TextTools.toast(this.builder.context, "备注不能超过20个");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
