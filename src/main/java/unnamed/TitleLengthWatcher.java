/*
 * Text watcher that keeps occlusalCurveAbnormalInput at no more than 11 characters by undoing the
 * latest edit whenever the text grows past that.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

public class TitleLengthWatcher implements TextWatcher {

    private final DocumentBaseActivity activity;

    public TitleLengthWatcher(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The newly typed span from start to start+count is cut out and the cursor goes back to
        // start; for example, typing one letter at the end of an 11-character text gives start 11
        // and count 1, leaving the first 11 characters.
        if (s.toString().length() > 11) {
            CharSequence newText = s.subSequence(0, start);
            CharSequence subText = s.subSequence(start + count, s.length());
            activity.occlusalCurveAbnormalInput.setText(newText.toString() + subText.toString());
            activity.occlusalCurveAbnormalInput.setSelection(newText.length());
            activity.showToast("字数已超过限制");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
