/*
 * Caps an EditText at 500 characters by undoing the latest insertion that crosses the limit.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvenex.developtools.tools.TextTools;

/**
 * 输入框最大长度限制（500字）
 */
public class EditTextWatcher implements TextWatcher {

    final EditText editText;
    final Context context;

    public EditTextWatcher(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Past 500 chars the inserted span is cut out and the cursor put where it began.
        if (s.toString().length() > 500) {
            // For example, 498 characters plus 5 pasted at position 10 give 503, so it keeps
            // characters 0 to 10 and 15 onward, which is 498 again, with the cursor at 10. The
            // setText call fires this watcher again, but the shorter text does nothing.
            CharSequence first = s.subSequence(0, start);
            editText.setText(first.toString() + s.subSequence(start + count, s.length()));
            editText.setSelection(first.length());
            TextTools.toast(context, "字数已超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
