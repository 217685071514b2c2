/*
 * Listens to image loads for the album pager's pages. Only a completed load acts: it makes the
 * view visible and raises it above its siblings. Start, failure and cancel do nothing, so a failed
 * page keeps its earlier visibility.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvelin.tooth.ui.album.widget.AlbumViewPager;

public class AlbumPageImageListener implements ImageLoadingListener {

    final AlbumViewPager pager;

    public AlbumPageImageListener(AlbumViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        view.setVisibility(View.VISIBLE);
        // bringChildToFront reorders the parent's children so that this view is drawn above the
        // others.
        view.getParent().bringChildToFront(view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
