/*
 * Wraps the WeChat open SDK. It keeps one lazily created API client, registers the app id, routes
 * result intents to an event handler, and starts webpage shares on a new thread through
 * ShareWebpageTask. That task calls back into getClient, appendTimestamp and logError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.util.LogUtil;

public class ShareManager {
    private IWXAPI shareClient;

    public void register(Context context) {
        IWXAPI client = this.getClient(context);
        client.registerApp(WeChatConfig.getAppId());
    }

    public void handleResult(Activity activity, Intent data, IWXAPIEventHandler event) {
        IWXAPI client = this.getClient(activity);

        client.handleIntent(data, event);
    }

    final void logError(String message, Throwable exception) {
        LogUtil.w(message, exception);
    }

    public IWXAPI getClient(Context context) {
        // The client is created from the first context passed in and is reused afterwards, even
        // when later calls pass a different context.
        if (this.shareClient == null) {
            this.shareClient = WXAPIFactory.createWXAPI(context, WeChatConfig.getAppId(), true);
        }
        return this.shareClient;
    }

    public void shareWebpage(Activity activity, String linkUrl, String title, String desc, String imageUrl, int imageResId, boolean isTimeline, ShareCallback callback) {
        (new Thread(new ShareWebpageTask(this, activity, linkUrl, title, desc, imageUrl, imageResId, isTimeline))).start();
    }

    /**
     * Appends the current time in milliseconds to make a transaction id; for example, "webpage" at
     * millis 1234 gives "webpage1234", and null gives just "1234".
     */
    String appendTimestamp(String sourceStr) {
        String newStr = null;
        if (sourceStr == null) {
            newStr = String.valueOf(System.currentTimeMillis());
        } else {
            newStr = sourceStr + System.currentTimeMillis();
        }
        return newStr;
    }
}
