/*
 * Picks the folder name at the tapped position, stores it as the current folder, hides the list,
 * and starts AlbumLoadTask to read that folder.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

/**
 * A tap on a folder in the folder list shows that folder's photos in the grid and closes the list.
 */
public class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final LocalAlbumDetailActivity activity;

    public FolderItemClickListener(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String folder = LocalAlbumDetailActivity.getFolderNames(activity).get(position);
        LocalAlbumDetailActivity.setCurrentFolder(activity, folder);
        LocalAlbumDetailActivity.setListShown(activity, false);
        // Loading runs on a new thread for every tap, so reading the folder does not happen on the
        // calling thread.
        new Thread(new AlbumLoadTask(activity)).start();
    }
}
