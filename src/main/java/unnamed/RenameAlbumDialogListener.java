/*
 * Input-dialog listener for renaming an album: it saves the typed name under the stored album id
 * through DocumentActivity.
 */
package unnamed;

import android.app.Dialog;

import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.tools.TextTools;

class RenameAlbumDialogListener implements DialogUtils.OnInputListener {

    private final AlbumOptionsListener optionsListener;
    private final String albumId;

    RenameAlbumDialogListener(AlbumOptionsListener optionsListener, String albumId) {
        this.optionsListener = optionsListener;
        this.albumId = albumId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(String text, Dialog dialog) {
        // Returning before dismiss keeps the dialog open so the name can be shortened; 8
        // characters pass and 9 do not.
        if (text.length() > 8) {
            TextTools.toast(this.optionsListener.fragment.getActivity(), "相簿名称不能超过8个字符 ");
            return;
        }
        dialog.dismiss();
        ((DocumentActivity)this.optionsListener.fragment.getActivity()).saveAlbum(text, albumId);
    }
}
