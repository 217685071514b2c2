/*
 * Carries an album id from the album options menu to the delete confirm dialog.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.AlbumFragment;

class AlbumFragmentDeleteConfirmListener implements DialogUtils.ConfirmCallback {

    /**
     * The fragment is read through this listener when the user confirms, not when the listener is
     * built.
     */
    private final AlbumOptionsListener optionsListener;
    private final String albumId;

    AlbumFragmentDeleteConfirmListener(AlbumOptionsListener optionsListener, String albumId) {
        this.optionsListener = optionsListener;
        this.albumId = albumId;
    }

    @Override
    public void onConfirm() {
        // Runs only after the user confirms. It deletes the album whose id was given when this
        // listener was built.
        AlbumFragment.deleteAlbum(optionsListener.fragment, albumId);
    }
}
