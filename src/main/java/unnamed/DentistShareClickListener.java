/*
 * Handles a click on the share row of the dentist popup. It opens the recommend dialog and closes
 * the popup at once, before the user makes a choice.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DentistShareClickListener implements View.OnClickListener {
    final Activity activity;
    final PopupWindow popupWindow;

    DentistShareClickListener(Activity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // ShareResultListener gets this listener itself so it can read the activity field later,
        // when the choice arrives.
        DialogUtils.showRecommendDialog(activity, new ShareResultListener(this));
        popupWindow.dismiss();
    }
}
