package unnamed;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

public class UploadPicDialogListener implements PicDialog.OnPicPickListener {
    final PatientUploadPicActivity activity;

    public UploadPicDialogListener(PatientUploadPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onPicPick(PicDialog dialog,String label, String value, int position) {
        dialog.dismiss();
        // "1" asks for storage access and "2" for the camera. Any other value only closes the
        // dialog.
        switch (value) {
            case "1":
                ActivityRouter.requestStoragePermission(activity);
                break;
            case "2":
                PermissionHelper.requestCameraPermission(activity);
                break;
        }
    }
}
