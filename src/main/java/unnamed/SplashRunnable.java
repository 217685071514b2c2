/*
 * Reads the saved dentist once and routes on two of its fields. dentist is used without a null
 * check, so loadDentist must return an object even when nothing has been saved.
 */
package unnamed;

import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.ui.LogoActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * Start routing: a stored dentist with token and mobile opens the document list, anyone else the
 * login screen. The splash finishes either way.
 */
public class SplashRunnable implements Runnable {

    final LogoActivity activity;

    public SplashRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DentistResponse dentist = PrefsStore.loadDentist(activity);
        // Both fields must be non-empty: a saved token without a mobile still goes to login.
        if (!TextTools.isEmpty(dentist.getToken()) && !TextTools.isEmpty(dentist.getMobile())) {
            // openDocumentList finishes the splash itself.
            ActivityRouter.openDocumentList(activity);
        } else {
            ActivityRouter.openLogin(activity);
            // On this path the splash is finished here, after the login screen has been started.
            activity.finish();
        }
    }
}
