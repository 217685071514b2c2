/*
 * Upload callback that passes the result code, URL and id to the activity's updatePicEntry and
 * starts no further upload.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

public class UploadPicRetryCallback implements PatientPicUploader.PatientUploadCallback {
    final PatientUploadPicActivity activity;

    public UploadPicRetryCallback(PatientUploadPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onResult(int code, String url, String id) {
        PatientUploadPicActivity.updatePicEntry(activity,code,url,id);
    }
}
