/*
 * Handles a click on the info row of the dentist popup: it opens the dentist info screen through
 * ActivityRouter, then closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DentistInfoClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;

    DentistInfoClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // This is the same call DentistNameClickListener makes, so the name and the info row both
        // lead to one screen.
        ActivityRouter.openDentistInfo(activity);
        popupWindow.dismiss();
    }
}
