/*
 * Logs every WebView console message at debug level under the tag UA====, then defers to the
 * default handling.
 */
package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.pelvelin.tooth.ui.document.ShareDocumentActivity;

public class ShareChromeClient extends WebChromeClient {
    final ShareDocumentActivity activity;

    public ShareChromeClient(ShareDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("UA====", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }


    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // The older overload prefixes its log line with 旧：, which separates its output from the
        // newer overload's.
        Log.d("UA====", "旧：" + message);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
