/*
 * Runs on the handler's thread and turns the messages sent by CountdownRunnable into the button's
 * text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvelin.tooth.ui.PhoneCodeActivity;

/**
 * Shows the seconds left on the get-code button; at the end it resets the countdown to 60, which
 * allows the next request.
 */
public class CountdownCallback implements Handler.Callback {

    final PhoneCodeActivity activity;

    public CountdownCallback(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == PhoneCodeActivity.getMsgTick(activity)) {
            // Each tick lowers the activity's countdown and shows the returned value followed by
            // s.
            PhoneCodeActivity.getGetCodeView(activity).setText(PhoneCodeActivity.decrementCountdown(activity) + "s");
        } else if (msg.what == PhoneCodeActivity.getMsgDone(activity)) {
            // The done message restores 60, clears the counting flag and restores the button
            // label, so the next request starts fresh.
            PhoneCodeActivity.setCountdown(activity, 60);
            PhoneCodeActivity.setCounting(activity, false);
            PhoneCodeActivity.getGetCodeView(activity).setText("获取验证码");
        }
        return true;
    }
}
