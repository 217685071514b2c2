/*
 * Ties a WebView's page loads to the activity's loading view; DocumentWebViewClient reuses this
 * class unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.tooth.base.ActionActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * Shows the loading view while a page loads and hides it when the page has finished.
 */
public class AgreementWebViewClient extends WebViewClient {
    final ActionActivity activity;

    public AgreementWebViewClient(ActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Fires for every new page load, so the view can reappear after it was hidden. loadingView
        // is read from the activity each time.
        ViewUtils.viewVisible(activity.loadingView);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        ViewUtils.viewGone(activity.loadingView);
    }
}
