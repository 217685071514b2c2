/*
 * AndPermission grant callback for the storage request: it opens LocalAlbumDetailActivity from the
 * stored activity and ignores the list of granted names.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

import com.yanzhenjie.permission.Action;

import java.util.List;

final class PermissionGrantedCallback implements Action<List<String>> {

        final Activity activity;

        PermissionGrantedCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAction( List<String> grantedPermissions ) {
            //获取到所有权限后
            Intent intent = new Intent(activity, LocalAlbumDetailActivity.class);
            // Request code 1 is what the caller's onActivityResult must match to get the album
            // result.
            activity.startActivityForResult(intent, 1);
        }

}
