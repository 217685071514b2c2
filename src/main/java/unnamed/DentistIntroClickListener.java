/*
 * Handles a click on the intro row of the dentist popup: it opens the dentist intro screen through
 * ActivityRouter, then closes the popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DentistIntroClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;

    DentistIntroClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.openDentistIntro(activity);
        // The popup is the one built in showDentistPopup, which passes it to every row listener.
        popupWindow.dismiss();
    }
}
