/*
 * Handles a granted storage request from PermissionHelper by opening gallery picking for the held
 * activity, with pic_tips as the tip text.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.pic.TakePicUtils;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class GalleryGrantedAction implements Action<List<String>> {
    final Activity activity;

    GalleryGrantedAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // Request value 1 here differs from the 0 that CameraGrantedAction uses for capture.
        TakePicUtils.clickGallery(activity, 1, activity.getString(R.string.pic_tips));
    }
}
