package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.xutils.common.util.LogUtil;

public class ShareManager {
    private xt shareClient;

    public void register(Context context) {
        xt client = this.getClient(context);
        client.a(WeChatConfig.getAppId());
    }

    public void handleResult(Activity activity, Intent data, xu event) {
        xt client = this.getClient(activity);

        client.a(data, event);
    }

    final void logError(String message, Throwable exception) {
        LogUtil.w(message, exception);
    }

    public xt getClient(Context context) {
        // Built once on first use and then reused, even when a later call passes another context.
        if (this.shareClient == null) {
            this.shareClient = xw.a(context, WeChatConfig.getAppId(), true);
        }
        return this.shareClient;
    }

    /**
     * Runs on a new thread because the task may download the image, and Android forbids network
     * access on the main thread.
     */
    public void shareWebpage(Activity activity, String linkUrl, String title, String desc, String imageUrl, int imageResId, boolean isTimeline, ShareCallback callback) {
        (new Thread(new ShareWebpageTask(this, activity, linkUrl, title, desc, imageUrl, imageResId, isTimeline))).start();
    }

    /**
     * "webpage" becomes "webpage" plus the current millis, e.g. webpage1234567890123. A null input
     * yields only the millis.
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
