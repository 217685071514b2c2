/*
 * Receives the text from the album-name input dialog, checks it, closes the dialog and asks
 * DocumentActivity to save the album.
 */
package unnamed;

import android.app.Dialog;

import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.tools.TextTools;

public class CreateAlbumDialogListener implements DialogUtils.OnInputListener {
    private final DocumentActivity activity;

    public CreateAlbumDialogListener(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String text, Dialog dialog) {
        // Names over 8 characters keep the dialog open and show a toast.
        if (text.length() > 8) {
            TextTools.toast(this.activity, "相簿名称不能超过8个字符 ");
            return;
        }
        dialog.dismiss();
        // Passes an empty second argument, while the album menu's rename passes a value.
        this.activity.saveAlbum(text, "");
    }
}
