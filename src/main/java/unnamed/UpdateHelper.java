/*
 * Shows the update prompt with the version and description. A forced update labels the cancel
 * button 退出 and passes forceUpdate on; otherwise the button reads 忽略.
 */
package unnamed;

import android.app.Activity;

public class UpdateHelper {


    public void showUpdateDialog(Activity activity, String versionName, String descriptions, boolean forceUpdate, String downloadUrl) {
        DialogUtils.showConfirmDialog(activity, "发现新版本" + versionName + "\n" + descriptions, forceUpdate ? "退出" : "忽略", forceUpdate,
                new UpdateDialogListener (this,forceUpdate,downloadUrl,activity));
    }
}
