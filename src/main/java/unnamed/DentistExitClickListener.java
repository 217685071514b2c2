/*
 * Handles a click on the exit row of the dentist popup by passing the activity and the popup to
 * PopupHelper.logout, which sends the logout request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DentistExitClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;

    DentistExitClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The popup is not dismissed here; LogoutObserver dismisses it, and only after a
        // successful response.
        PopupHelper.logout(activity, popupWindow);
    }
}
