/*
 * Retry button handler for a failed upload row. It marks the item as uploading, redraws that row,
 * and uploads the item's stored URL again under the same id for the activity's patient.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

class UploadRetryClickListener implements View.OnClickListener {
    final PatientUploadPicAdapter outer;
    final PatientPicResponse response;
    final BaseListAdapter.ViewHolder holder;

    UploadRetryClickListener(PatientUploadPicAdapter outer, PatientPicResponse response, BaseListAdapter.ViewHolder holder) {
        this.outer = outer;
        this.response = response;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        // Status "0" makes the adapter show the uploading overlay and hide delete for this row.
        response.setUploadStatus("0");
        PatientUploadPicActivity.getPicAdapter(outer.activity).updateItem(holder.getPosition(),response);
        PatientUploadPicActivity.getUploader(outer.activity).uploadByPath(response.getUrl(),response.getId(),PatientUploadPicActivity.getPatientId(outer.activity));
        // The callback is set on the activity's shared uploader after uploadByPath has been
        // called.
        PatientUploadPicActivity.getUploader(outer.activity).setCallback(new UploadRetryCallback(this));
    }
}
