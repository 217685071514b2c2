/*
 * Counts down on a background thread and sends messages to the activity's handler for
 * CountdownCallback to show.
 */
package unnamed;

import android.os.Handler;

import com.pelvelin.tooth.ui.PhoneCodeActivity;

/**
 * The 60 s SMS countdown thread: one tick a second, and the done message in place of the last tick.
 */
public class CountdownRunnable implements Runnable {

    final PhoneCodeActivity activity;

    public CountdownRunnable(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = PhoneCodeActivity.getHandler(activity);
        // The start value is read once. With 60, it sends 59 ticks and then done after the 60th
        // second; a value of 0 or less sends nothing.
        for (int left = PhoneCodeActivity.getCountdown(activity); left > 0; left--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            handler.sendEmptyMessage(left > 1 ? PhoneCodeActivity.getMsgTick(activity) : PhoneCodeActivity.getMsgDone(activity));
        }
    }
}
