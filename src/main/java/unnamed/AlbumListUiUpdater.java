/*
 * Applies a freshly loaded photo list to the album screen on the UI thread once AlbumLoadTask
 * posts it. It stores the list in the activity, builds a new PhotoAdapter for the grid, resets the
 * title to the current folder with a down arrow, and hides the folder list layout. It then
 * refreshes both upload labels and their enabled state from the selection count.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.List;

class AlbumListUiUpdater implements Runnable {
    final AlbumLoadTask outer;
    final List list;

    AlbumListUiUpdater(AlbumLoadTask task, List list) {
        this.outer = task;
        this.list = list;
    }


    @Override
    public void run() {
        // A null list leaves every view as it was.
        if(list!=null){
            LocalAlbumDetailActivity.setPhotoList(outer.activity,list);
            LocalAlbumDetailActivity.PhotoAdapter photoAdapter = outer.activity.new PhotoAdapter(outer.activity,list);
            LocalAlbumDetailActivity.getTitleView(outer.activity).setText(LocalAlbumDetailActivity.getCurrentFolder(outer.activity));
            LocalAlbumDetailActivity.getTitleView(outer.activity).setCompoundDrawables(null,null,LocalAlbumDetailActivity.getArrowDown(outer.activity),null);
            ViewUtils.viewGone(LocalAlbumDetailActivity.findLayoutView(outer.activity, R.id.album_list_layout));
            LocalAlbumDetailActivity.getGridView(outer.activity).setAdapter(photoAdapter);
            // The count adds the selected photos to the session's existing count, over a fixed 9;
            // for example, 2 selected and 3 existing reads (5/9).
            LocalAlbumDetailActivity.getUploadButton(outer.activity).setText("开始上传("+(CollectionUtils.size(LocalAlbumDetailActivity.getSelectedPhotos(outer.activity))+UserSession.getInstance().getExistingCount())+"/"+9+")");
            LocalAlbumDetailActivity.getGalleryUploadView(outer.activity).setText("上传照片("+(CollectionUtils.size(LocalAlbumDetailActivity.getSelectedPhotos(outer.activity))+UserSession.getInstance().getExistingCount())+"/"+9+")");
            // Both upload views are enabled only when that same sum is above zero.
            if(LocalAlbumDetailActivity.getSelectedPhotos(outer.activity).size()+UserSession.getInstance().getExistingCount()>0){
                LocalAlbumDetailActivity.getUploadButton(outer.activity).setEnabled(true);
                LocalAlbumDetailActivity.getGalleryUploadView(outer.activity).setEnabled(true);
            }else{
                LocalAlbumDetailActivity.getUploadButton(outer.activity).setEnabled(false);
                LocalAlbumDetailActivity.getGalleryUploadView(outer.activity).setEnabled(false);
            }
        }
    }
}
