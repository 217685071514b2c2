/*
 * Switches the agreement checkbox icon between the selected and normal images whenever its checked
 * state changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.PhoneCodeActivity;

/**
 * Swaps the agreement box's drawable with its checked state, as on the QR login screen.
 */
public class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public AgreeCheckChangeListener(PhoneCodeActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts on the button passed in, so one instance can serve any number of boxes.
        buttonView.setButtonDrawable(isChecked ? R.mipmap.pro_selected : R.mipmap.pro_normal);
    }
}
