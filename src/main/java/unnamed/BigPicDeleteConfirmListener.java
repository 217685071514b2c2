/*
 * Confirm-dialog callback for the picture viewer: on confirm it asks the activity to delete the
 * picture at the current index, passing that picture's id.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.PatientBigPicActivity;

public class BigPicDeleteConfirmListener implements DialogUtils.ConfirmCallback {
    final PatientBigPicActivity activity;

    public BigPicDeleteConfirmListener(PatientBigPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onConfirm() {
        PatientBigPicActivity.deletePicture(activity,PatientBigPicActivity.getPicList(activity).get(PatientBigPicActivity.getCurrentIndex(activity)).getId());
    }
}
