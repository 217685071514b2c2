/*
 * Confirm handler for the search screen's delete dialog. It keeps the document id given at
 * construction but reads the position pending on the activity only when the user confirms, so that
 * position must be set before the dialog is confirmed.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.SearchActivity;

public class SearchDocumentDeleteConfirmCallback implements DialogUtils.ConfirmCallback {

    final SearchActivity activity;
    final String documentId;

    public SearchDocumentDeleteConfirmCallback(SearchActivity activity, String documentId) {
        this.activity = activity;
        this.documentId = documentId;
    }

    @Override
    public void onConfirm() {
        // Deletes the document at the pending position, then resets it to -1 so it cannot be
        // reused.
        SearchActivity.deleteDocumentFor(activity, documentId, SearchActivity.getPendingPosition(activity));
        SearchActivity.setPendingPosition(activity, -1);
    }
}
