/*
 * Confirm callback for deleting a document. It holds the document id, while the row position comes
 * from the fragment, where DocumentMoreClickListener stored it when the menu opened.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentFragment;

public class DocumentDeleteConfirmCallback implements DialogUtils.ConfirmCallback {

    final DocumentFragment fragment;
    final String documentId;

    public DocumentDeleteConfirmCallback(DocumentFragment fragment, String documentId) {
        this.fragment = fragment;
        this.documentId = documentId;
    }

    @Override
    public void onConfirm() {
        // Deletes the document at the pending position, then resets it to -1 so a later confirm
        // cannot reuse it.
        DocumentFragment.deleteDocumentFor(fragment, documentId, DocumentFragment.getPendingPosition(fragment));
        DocumentFragment.setPendingPosition(fragment, -1);
    }
}
