/*
 * Keeps the full-screen pager's select checkbox in step with the page shown. On each page change
 * the checkbox is tagged with that page's photo and is checked only if the selection contains that
 * photo. Scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

public class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final LocalAlbumDetailActivity activity;

    public AlbumPageChangeListener(LocalAlbumDetailActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Nothing happens until the pager has an adapter. The position indexes the activity's
        // photo list, so that list must match the pager's pages.
        if (LocalAlbumDetailActivity.getPager(activity).getAdapter() != null) {
            LocalAlbumDetailActivity.getSelectCheck(activity).setTag(LocalAlbumDetailActivity.getPhotoList(activity).get(position));
            LocalAlbumDetailActivity.getSelectCheck(activity).setChecked(LocalAlbumDetailActivity.getSelectedPhotos(activity).contains(LocalAlbumDetailActivity.getPhotoList(activity).get(position)));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
