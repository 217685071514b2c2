package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.pelvelin.tooth.ui.album.widget.AlbumViewPager;

/**
 * Shows a pager page's image once it loads and puts it on top; the other callbacks do nothing.
 */
public class AlbumPageImageListener implements ImageLoadListener2 {

    final AlbumViewPager pager;

    public AlbumPageImageListener(AlbumViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onStart(String uri, View view) {

    }

    @Override
    public void onComplete(String url, View view, Bitmap bitmap) {
        view.setVisibility(View.VISIBLE);
        // Brings the loaded view in front of its siblings in the same parent.
        view.getParent().bringChildToFront(view);
    }

    @Override
    public void onFail(String imageUri, View view, ImageFailReason failReason) {

    }

    @Override
    public void onCancel(String imageUri, View view) {

    }

}
