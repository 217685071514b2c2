/*
 * Removes a failed upload task: it loads the saved picture list from PrefsStore, drops the entries
 * whose id matches this item, saves the list back and removes the row at the holder's position
 * from the adapter.
 */
package unnamed;

import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.List;

class UploadDeleteConfirmListener implements DialogUtils.ConfirmCallback {
    final UploadDeleteClickListener outer;

    UploadDeleteConfirmListener(UploadDeleteClickListener outer) {
        this.outer = outer;
    }


    @Override
    public void onConfirm() {
        List<PatientPicResponse> dealList = PrefsStore.loadPatientPics(outer.outer.activity);
        for(int i = 0;i<CollectionUtils.size(dealList);i++){
            // Matching calls equals on this item's id, so that id must not be null.
            if(outer.response.getId().equals(dealList.get(i).getId())){
                dealList.remove(i);
            }
        }
        PrefsStore.savePatientPics(outer.outer.activity,dealList);
        // The stored list and the on-screen adapter are changed separately and must stay in step.
        PatientUploadPicActivity.getPicAdapter(outer.outer.activity).removeItem(outer.holder.getPosition());
    }
}
