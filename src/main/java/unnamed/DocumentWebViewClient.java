package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.tooth.ui.document.DocumentDetailsActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * Shows the loading view while a page loads and hides it when the page has finished.
 */
public class DocumentWebViewClient extends WebViewClient {
    final DocumentDetailsActivity activity;

    public DocumentWebViewClient(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        ViewUtils.viewVisible(activity.loadingView);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        ViewUtils.viewGone(activity.loadingView);
    }
}
