/*
 * Shows the share activity's loading view when a page starts loading and hides it when loading
 * finishes, after the default WebViewClient handling in each case.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvelin.tooth.ui.document.ShareDocumentActivity;
import com.torvenex.developtools.ViewUtils;

public class ShareWebViewClient extends WebViewClient {
    final ShareDocumentActivity activity;

    public ShareWebViewClient(ShareDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Reads the activity's loadingView on each call, so it must be set before the first page
        // load.
        ViewUtils.viewVisible(this.activity.loadingView);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        ViewUtils.viewGone(this.activity.loadingView);
    }


}
