package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.List;

/**
 * Runs on the UI thread with the images of the current folder. A null list leaves every view as it
 * was.
 */
class AlbumListUpdater implements Runnable {
    final AlbumLoader outer;
    final List list;

    AlbumListUpdater(AlbumLoader loader, List list) {
        this.outer = loader;
        this.list = list;
    }


    @Override
    public void run() {

        if(list!=null){
            // The stored photo list and the grid adapter share this list, so pager positions index
            // the same photos as the grid.
            LocalAlbumDetailActivity.setPhotoList(outer.task.activity,list);
            LocalAlbumDetailActivity.PhotoAdapter adapter = outer.task.activity.new PhotoAdapter(outer.task.activity,list);
            LocalAlbumDetailActivity.getTitleView(outer.task.activity).setText(LocalAlbumDetailActivity.getCurrentFolder(outer.task.activity));
            // setCompoundDrawables draws with the drawable's existing bounds, so the arrow must
            // already have its bounds set.
            LocalAlbumDetailActivity.getTitleView(outer.task.activity).setCompoundDrawables(null,null,LocalAlbumDetailActivity.getArrowDown(outer.task.activity),null);
            ViewUtils.viewGone(LocalAlbumDetailActivity.findChildView(outer.task.activity, R.id.album_list_layout));
            LocalAlbumDetailActivity.getGridView(outer.task.activity).setAdapter(adapter);
            // The count is selected photos plus checked items, out of a fixed 9. For example, 2 +
            // 1 gives "开始上传(3/9)".
            LocalAlbumDetailActivity.getUploadButton(outer.task.activity).setText("开始上传("+(CollectionUtils.size(LocalAlbumDetailActivity.getSelectedPhotos(outer.task.activity))+UserSession.getInstance().getCheckedCount())+"/"+9+")");
            LocalAlbumDetailActivity.getGalleryUploadView(outer.task.activity).setText("上传照片("+(CollectionUtils.size(LocalAlbumDetailActivity.getSelectedPhotos(outer.task.activity))+UserSession.getInstance().getCheckedCount())+"/"+9+")");
            // Both upload controls are enabled only while that count is above zero.
            if(LocalAlbumDetailActivity.getSelectedPhotos(outer.task.activity).size()+UserSession.getInstance().getCheckedCount()>0){
                LocalAlbumDetailActivity.getUploadButton(outer.task.activity).setEnabled(true);
                LocalAlbumDetailActivity.getGalleryUploadView(outer.task.activity).setEnabled(true);
            }else{
                LocalAlbumDetailActivity.getUploadButton(outer.task.activity).setEnabled(false);
                LocalAlbumDetailActivity.getGalleryUploadView(outer.task.activity).setEnabled(false);
            }
        }
    }
}
