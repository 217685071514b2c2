/*
 * Delete button handler for one upload row. A failed upload (status "2") gets a confirm dialog
 * that removes the local task; any other row gets one that deletes the remote picture. Both
 * callbacks reach the item, holder and adapter through this object.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.PatientPicResponse;

class UploadDeleteClickListener implements View.OnClickListener {
    final PatientUploadPicAdapter outer;
    final PatientPicResponse response;
    final BaseListAdapter.ViewHolder holder;

    UploadDeleteClickListener(PatientUploadPicAdapter outer, PatientPicResponse response, BaseListAdapter.ViewHolder holder) {
        this.outer = outer;
        this.response = response;
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        if("2".equals(response.getUploadStatus())){
            DialogUtils.showConfirmDialog(outer.activity, "确定要删除该上传任务吗？", new UploadDeleteConfirmListener(this));
        }else{
            DialogUtils.showConfirmDialog(outer.activity, "确定要删除该图片吗？", new UploadDeleteImageListener(this));
        }
    }
}
