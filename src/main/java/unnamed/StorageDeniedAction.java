/*
 * Handles a denied storage request from PermissionHelper by showing the pic_tips text instead of
 * opening the gallery.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class StorageDeniedAction implements Action<List<String>> {
    final Activity activity;

    StorageDeniedAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // This is the same pic_tips string that GalleryGrantedAction passes to
        // TakePicUtils.clickGallery.
        TextTools.toast(activity, activity.getString(R.string.pic_tips));
    }
}
