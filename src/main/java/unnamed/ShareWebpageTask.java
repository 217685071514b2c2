/*
 * Builds and sends a WeChat webpage share on a background thread. It downloads the thumbnail from
 * imageUrl and uses the bundled imageResId resource when the download or decoding fails. It then
 * shrinks the image under the thumbnail limit with ImageCompressor and sends the request to either
 * the timeline or a chat session. All failures are logged through ShareManager and never reach the
 * caller.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.URL;

class ShareWebpageTask implements Runnable {
    final ShareManager manager;
    final Activity activity;
    final String linkUrl;
    final String title;
    final String description;
    final String imageUrl;
    final int imageResId;
    final boolean isTimeline;

    ShareWebpageTask(ShareManager manager, Activity activity, String linkUrl, String title, String description, String imageUrl, int imageResId, boolean isTimeline) {
        this.manager = manager;
        this.activity = activity;
        this.linkUrl = linkUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.isTimeline = isTimeline;
    }

    @Override
    public void run() {
        try {
            IWXAPI client = this.manager.getClient(this.activity);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = this.linkUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = this.title;
            msg.description = this.description;

            Bitmap bitmap = null;
            // The stream is closed automatically; decodeStream returns null for data it cannot
            // decode, which also leads to the resource fallback below.
            try (InputStream in = new URL(this.imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
                this.manager.logError(ex.getMessage(), ex);
            }

            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        imageResId);
            }

            // compressToLimit recycles the bitmap; if the resource could not be decoded either,
            // the null bitmap throws here, the outer catch logs it, and no request is sent.
            msg.thumbData = ImageCompressor.compressToLimit(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp suffix gives each share request its own transaction id.
            req.transaction = this.manager.appendTimestamp("webpage");
            req.message = msg;
            // isTimeline true posts to the timeline; false sends to a chat session.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            client.sendReq(req);
        } catch (Exception e) {
            this.manager.logError(e.getMessage(), e);
        }
    }
}
