/*
 * Handles a denied camera request from PermissionHelper by showing the camera_tips text; nothing
 * else happens on denial.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class CameraDeniedAction implements Action<List<String>> {
    final Activity activity;

    CameraDeniedAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // This is the same camera_tips string that CameraGrantedAction passes as tip text to
        // TakePicUtils.
        TextTools.toast(activity, activity.getString(R.string.camera_tips));
    }
}
