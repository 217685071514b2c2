/*
 * Handles the confirm button of the rotate panel: it dismisses the panel, then calls the
 * RotateCallback's onRotateConfirm.
 */
package unnamed;

import android.view.View;

final class RotateConfirmListener implements View.OnClickListener {
    final RotatePopupWindow rotatePopupWindow;
    final PopupHelper.RotateCallback callback;

    RotateConfirmListener(RotatePopupWindow rotatePopupWindow, PopupHelper.RotateCallback callback) {
        this.rotatePopupWindow = rotatePopupWindow;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        rotatePopupWindow.dismiss();
        // The callback runs after dismiss, so the panel is already closing when onRotateConfirm
        // runs.
        callback.onRotateConfirm();
    }
}
