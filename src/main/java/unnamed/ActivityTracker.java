package unnamed;

import android.app.Activity;

/**
 * Page-visit hook called from every screen's onResume and onPause; nothing records visits yet.
 */
public class ActivityTracker {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
