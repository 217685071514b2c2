/*
 * Handles the login activity's Handler messages. A what of 0 logs in with the current login code
 * only while the stored dentist has no mobile number and the activity is active; a what of 1
 * decrements the countdown; other values are ignored. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvelin.tooth.ui.LoginActivity;
import com.torvenex.developtools.tools.TextTools;

public class LoginHandlerCallback implements Handler.Callback {

    final LoginActivity activity;

    public LoginHandlerCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(TextTools.isEmpty(PrefsStore.loadDentist(activity).getMobile())&&LoginActivity.isActive(activity)){
                    LoginActivity.invokeLoginByCode(activity, LoginActivity.getLoginCode(activity));
                }
                break;
            case 1:
                LoginActivity.decrementCountdown(activity);
                break;
        }
        return false;
    }
}
