package unnamed;

import com.pelvelin.tooth.ui.album.SearchAlbumActivity;

/**
 * Sends the delete request along with the row position, so the row can be removed later.
 */
class AlbumDeleteConfirmListener implements DialogUtils.ConfirmCallback {
    final AlbumActionDialogListener parent;
    final String name;

    AlbumDeleteConfirmListener(AlbumActionDialogListener parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public void onConfirm() {
        SearchAlbumActivity.deleteAlbum(parent.activity, name, parent.position);
    }
}
