// Stand-in for the page-visit (analytics) service, which is not rebuilt here: the hooks record nothing.
package unnamed;

import android.app.Activity;

/**
 * Page-visit hook called from every screen's onResume and onPause.
 */
public class ActivityTracker {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
