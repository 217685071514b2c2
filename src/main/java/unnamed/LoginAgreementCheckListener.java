/*
 * Ties the agreement checkbox to the QR login flow. Checking it shows the selected icon, marks the
 * activity active and requests a QR code. Unchecking it restores the normal icon, hides the QR
 * image and clears the active flag, which LoginHandlerCallback reads before logging in by code.
 */
package unnamed;

import android.widget.CompoundButton;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.LoginActivity;
import com.torvenex.developtools.ViewUtils;

public class LoginAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    public LoginAgreementCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LoginActivity.getAgreeCheck(activity).setButtonDrawable(R.mipmap.pro_selected);
            LoginActivity.setActive(activity, true);
            LoginActivity.invokeFetchQrCode(activity);
        } else {
            LoginActivity.getAgreeCheck(activity).setButtonDrawable(R.mipmap.pro_normal);
            ViewUtils.viewGone(LoginActivity.getQrCodeImage(activity));
            LoginActivity.setActive(activity, false);
        }
    }
}
