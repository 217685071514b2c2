/*
 * AndPermission denial callback for the storage request: whichever permissions were denied, it
 * only shows the pic_tips string as a toast on the stored activity.
 */
package unnamed;

import android.app.Activity;

import com.pelvelin.tooth.R;
import com.torvenex.developtools.tools.TextTools;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class PermissionDeniedCallback implements Action<List<String>> {

        final Activity activity;

        PermissionDeniedCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAction( List<String> deniedPermissions ) {
            TextTools.toast(activity, activity.getString(R.string.pic_tips));
        }

}
