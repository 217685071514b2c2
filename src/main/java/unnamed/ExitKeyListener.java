/*
 * Reacts to every key code and key action on the dialog: it finishes the activity, asks
 * ActivityManagerUtils to exit, and returns true so the dialog does no default handling of the
 * key.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torvenex.developtools.tools.ActivityManagerUtils;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
    final Activity activity;

    ExitKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        activity.finish();
        ActivityManagerUtils.getInstance().exit();
        return true;
    }
}
