package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

import java.util.List;

final class CameraDeniedAction implements PermissionCallback {
    final Activity activity;

    CameraDeniedAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        // Shows the camera_tips string. The list of denied permissions is not used.
        TextTools.toast(activity, activity.getString(R.string.camera_tips));
    }
}
