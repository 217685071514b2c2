/*
 * Runs the DialogListener's onConfirm if one was given and then dismisses the dialog, so the
 * dialog closes even when no listener is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final DialogUtils.DialogListener listener;
    final Dialog dialog;

    ConfirmClickListener(DialogUtils.DialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }

        dialog.dismiss();
    }
}
