/*
 * Callback for image loads: gets the decoded bitmap on success, or a failure message.
 */
package com.torvenex.developtools.loadimage;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadingComplete(String imageUri, Object t, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, Object t, String message);
}
