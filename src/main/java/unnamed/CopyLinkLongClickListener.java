/*
 * Handles a long press on the link text in the album popup. It copies that popup's url to the
 * system clipboard and confirms with a fixed toast.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.torvenex.developtools.tools.TextTools;

final class CopyLinkLongClickListener implements View.OnLongClickListener {
    final Activity activity;
    final String url;

    CopyLinkLongClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the clipboard held before with the url as plain text.
        cm.setText(url);
        TextTools.toast(activity, "已经复制链接，请到处张贴");
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // may still run.
        return false;
    }
}
