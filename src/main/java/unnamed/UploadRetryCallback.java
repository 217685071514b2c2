/*
 * Callback for a retried upload. It reports the result to updatePicEntry through the retry
 * listener's adapter and activity, and does not move on to other pending uploads.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

class UploadRetryCallback implements PatientPicUploader.PatientUploadCallback {
    final UploadRetryClickListener outer;

    UploadRetryCallback(UploadRetryClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(int code, String url, String id) {
        PatientUploadPicActivity.updatePicEntry(outer.outer.activity,code,url,id);
    }
}
