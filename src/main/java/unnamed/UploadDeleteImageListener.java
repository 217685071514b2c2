/*
 * Confirm callback for deleting an uploaded picture: it asks the upload activity to delete the
 * remote picture with this item's id.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

class UploadDeleteImageListener implements DialogUtils.ConfirmCallback {
    final UploadDeleteClickListener outer;

    UploadDeleteImageListener(UploadDeleteClickListener outer) {
        this.outer = outer;
    }


    @Override
    public void onConfirm() {
        PatientUploadPicActivity.deleteRemotePicture(outer.outer.activity,outer.response.getId());
    }
}
