/*
 * Checks the name typed into the input dialog. A name longer than 20 characters gets a toast and
 * leaves the dialog open. Any other name closes the dialog and is saved by the activity for the
 * stored album id and row position.
 */
package unnamed;

import android.app.Dialog;

class AlbumRenameListener implements DialogUtils.OnInputListener {
    final AlbumActionDialogListener parent;
    final String albumId;

    AlbumRenameListener(AlbumActionDialogListener parent, String albumId) {
        this.parent = parent;
        this.albumId = albumId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String input, Dialog dialog) {
        if (input.length() > 20) {
            com.torvenex.developtools.tools.TextTools.toast(parent.activity, "相簿名称不能超过20个字符 ");
        } else {
            dialog.dismiss();
            parent.activity.saveAlbum(input, albumId, parent.position);
        }
    }
}
