/*
 * Reacts to the update dialog's buttons. Confirm opens the download URL with an ACTION_VIEW
 * intent. Cancel calls ActivityManagerUtils' exit only when the update is forced; otherwise it
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvenex.developtools.tools.ActivityManagerUtils;

class UpdateDialogListener implements DialogUtils.DialogListener {
    final UpdateHelper owner;
    final boolean autoExit;
    final String url;
    final Activity activity;

    UpdateDialogListener(UpdateHelper updateHelper, boolean forceUpdate, String downloadUrl, Activity activity) {
        owner=updateHelper;
        autoExit=forceUpdate;
        url=downloadUrl;
        this.activity=activity;
    }

    @Override
    public void onCancel() {
        if (autoExit) {
            ActivityManagerUtils.getInstance().exit();
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no installed app can handle the URL.
        activity.startActivity(intent);
    }
}
