/*
 * Reloads images through the activity's album manager and then takes the current folder's images.
 * It posts them with runOnUiThread to AlbumListUiUpdater, which does all the view work.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

import java.util.List;

public class AlbumLoadTask implements Runnable {

    final LocalAlbumDetailActivity activity;

    public AlbumLoadTask(LocalAlbumDetailActivity activity) {
        this.activity=activity;
    }


    @Override
    public void run() {
        LocalAlbumDetailActivity.getAlbumManager(activity).loadImages();
        List<UserSession.PhotoItem> newList = LocalAlbumDetailActivity.getAlbumManager(activity).getFolderImages(LocalAlbumDetailActivity.getCurrentFolder(activity));
        activity.runOnUiThread(new AlbumListUiUpdater(this,newList));
    }
}
