/*
 * Requests runtime permissions through AndPermission. Each method asks for two permissions and
 * attaches granted and denied actions that hold the activity. The camera request needs camera plus
 * storage write; the gallery request needs storage write and read.
 */
package unnamed;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;

/**
 * 动态权限申请
 */
public class PermissionHelper {
    public static void requestCameraPermission(Activity activity) {
        // On grant, capture starts at once through CameraGrantedAction; on denial, only the
        // camera_tips toast appears.
        AndPermission.with(activity)
                .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new CameraGrantedAction(activity))
                .onDenied(new CameraDeniedAction(activity))
                .start();
    }

    public static void requestStoragePermission(Activity activity) {
        // On grant, GalleryGrantedAction opens the gallery; on denial, StorageDeniedAction shows
        // pic_tips.
        AndPermission.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(new GalleryGrantedAction(activity))
                .onDenied(new StorageDeniedAction(activity))
                .start();
    }
}
