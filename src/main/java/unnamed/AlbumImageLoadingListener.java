/*
 * Tints each image in the local album grid once it has loaded by putting a multiply colour filter
 * on the ImageView's drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

public class AlbumImageLoadingListener extends SimpleImageLoadingListener {
   final LocalAlbumDetailActivity activity;

    public AlbumImageLoadingListener(LocalAlbumDetailActivity activity){
        this.activity=activity;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // An empty or null URI leaves the image untinted.
        if (!TextUtils.isEmpty(imageUri)) {
            // The cast or getDrawable throws if the view is not an ImageView or has no drawable;
            // the exception is printed and the image is shown without the tint.
            try {
                ((ImageView)view).getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
