/*
 * Deletes the album once the user confirms, using the parent's activity and row position and the
 * album id captured when the menu was chosen.
 */
package unnamed;

import com.pelvelin.tooth.ui.album.SearchAlbumActivity;

class AlbumDeleteConfirmListener implements DialogUtils.ConfirmCallback {
    final AlbumActionDialogListener parent;
    final String albumId;

    AlbumDeleteConfirmListener(AlbumActionDialogListener parent, String albumId) {
        this.parent = parent;
        this.albumId = albumId;
    }

    @Override
    public void onConfirm() {
        SearchAlbumActivity.deleteAlbum(parent.activity, albumId, parent.position);
    }
}
