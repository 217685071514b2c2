/*
 * Dismisses the picture-choice dialog held by the given builder when the cancel view is clicked.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PicDialog.PicDialogBuilder builder;

    CancelClickListener(PicDialog.PicDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        builder.dialog.dismiss();
    }
}
