/*
 * Dismisses the dialog first and then calls onCancel; the listener must not be null, because it is
 * called without a check.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtils.DialogListener listener;

    DismissClickListener(Dialog dialog, DialogUtils.DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onCancel();
    }
}
