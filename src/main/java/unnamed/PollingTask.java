/*
 * Meant for its own thread. Its only actions are reading and resetting the activity's countdown
 * and posting empty messages to the activity's Handler, so the work for each tick happens wherever
 * that Handler runs. The loop conditions are checked again only after each one-second sleep.
 */
package unnamed;

import com.pelvelin.tooth.ui.LoginActivity;

/**
 * Polling thread of the QR login: every second it sends a countdown tick (what 1); once the
 * countdown has run down it sends a poll tick (what 0) and starts the countdown again at 5. It ends
 * when the screen stops polling or is no longer active.
 */
public class PollingTask implements Runnable {

    final LoginActivity activity;

    public PollingTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (LoginActivity.isPolling(activity) && LoginActivity.isActive(activity)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, without sending another tick.
                return;
            }
            if (LoginActivity.getCountdown(activity) <= 0) {
                // The countdown is reset before the poll tick is posted, so the Handler already
                // sees 5 when the poll message arrives.
                LoginActivity.setCountdown(activity, 5);
                LoginActivity.getHandler(activity).sendEmptyMessage(0);
            } else {
                LoginActivity.getHandler(activity).sendEmptyMessage(1);
            }
        }
    }
}
