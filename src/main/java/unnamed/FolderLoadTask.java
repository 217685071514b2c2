/*
 * Runs on a worker thread in two phases: the blocking photo scan happens here, and only after it
 * returns is a block posted to the UI thread. That block builds the folder adapter from the
 * finished map, stops and hides the progress view, then sets up the picker. Views and the album
 * manager are reached through static accessors on the activity.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * Reads the device's photo folders off the UI thread, then shows the folder list, stops the
 * loading animation and sets up the picker.
 */
public class FolderLoadTask implements Runnable {

    final LocalAlbumDetailActivity activity;

    public FolderLoadTask(LocalAlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The post below happens only after this returns, so the adapter is always built from this
        // scan's result.
        LocalAlbumDetailActivity.getAlbumManager(activity).loadImages();
        activity.runOnUiThread(() -> {
            LocalAlbumDetailActivity.getFolderList(activity).setAdapter(activity.new FolderAdapter(activity,
                    LocalAlbumDetailActivity.getAlbumManager(activity).getFolderMap()));
            LocalAlbumDetailActivity.getProgressView(activity).clearAnimation();
            ViewUtils.viewGone(LocalAlbumDetailActivity.getProgressView(activity));
            LocalAlbumDetailActivity.setupPicker(activity);
        });
    }
}
