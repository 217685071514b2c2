/*
 * Handles a granted camera request from PermissionHelper. Once camera and storage write access are
 * both granted, it starts picture capture for the held activity.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.pic.TakePicUtils;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class CameraGrantedAction implements Action<List<String>> {
    final Activity activity;

    CameraGrantedAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // Passes request value 0 (GalleryGrantedAction uses 1), the shared TakePicUtils.picName,
        // and camera_tips as tip text.
        TakePicUtils.clickTakePic(activity, 0, TakePicUtils.picName, activity.getString
                (R.string.camera_tips));
    }
}
