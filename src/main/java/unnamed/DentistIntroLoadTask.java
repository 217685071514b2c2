/*
 * Runnable that first calls submitIntroduction with false and then loads the dentist's
 * introduction url into the intro activity's web view.
 */
package unnamed;

import com.pelvelin.tooth.ui.dentist.DentistIntroActivity;

public class DentistIntroLoadTask implements Runnable {
    private final DentistIntroActivity activity;

    public DentistIntroLoadTask(DentistIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DentistIntroActivity.submitIntroduction(activity, false);
        DentistIntroActivity.getWebView(activity).loadUrl(DentistIntroActivity.getDentist(activity).getIntroduction());
    }
}
