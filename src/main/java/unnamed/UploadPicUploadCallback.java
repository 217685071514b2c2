/*
 * Upload callback for a chain of uploads. Each result first updates its own entry, and then
 * uploadNextPending is called, so every finished upload leads to the next pending one.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

public class UploadPicUploadCallback implements PatientPicUploader.PatientUploadCallback {
    final PatientUploadPicActivity activity;

    public UploadPicUploadCallback(PatientUploadPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onResult(int code, String url, String id) {
        PatientUploadPicActivity.updatePicEntry(activity,code,url,id);
        PatientUploadPicActivity.uploadNextPending(activity);
    }
}
