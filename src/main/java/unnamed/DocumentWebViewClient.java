/*
 * Adds nothing to AgreementWebViewClient; the constructor only requires a DocumentDetailsActivity,
 * which is an ActionActivity.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;

/**
 * The details page's web client: the loading view as on the agreement page.
 */
public class DocumentWebViewClient extends AgreementWebViewClient {

    public DocumentWebViewClient(DocumentDetailsActivity activity) {
        super(activity);
    }
}
