/*
 * Handles a tap on the dentist name in the dentist popup: it opens the dentist info screen, then
 * closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DentistNameClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;

    DentistNameClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Tapping the name does exactly what DentistInfoClickListener does for the info row.
        ActivityRouter.openDentistInfo(activity);
        popupWindow.dismiss();
    }
}
