/*
 * Pages through local photo files full screen. The inner LocalViewPagerAdapter builds one
 * FrameLayout per photo, holding a progress spinner under a hidden MatrixImageView, and loads the
 * file into that view with Universal Image Loader. The pager keeps a single tap listener and hands
 * it to each page's image view as the page is built. For a page to get the listener,
 * setOnSingleTapListener must run before that page is created.
 */
package com.pelvelin.tooth.ui.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.AlbumPageImageListener;
import unnamed.MatrixPreDrawListener;
import unnamed.UserSession;

/** Full-screen pager over local photos; each page is a zoomable MatrixImageView. */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener singleTapListener;
    /**
     * Memory and disk caching are both off, so a page decodes its file again each time it is
     * rebuilt. RGB_565 uses two bytes per pixel instead of four, which halves the memory for large
     * photos. EXIF orientation is applied when decoding.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
            .cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tap on any page's image. */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public class LocalViewPagerAdapter extends PagerAdapter {

        private final List<UserSession.PhotoItem> photos;

        public LocalViewPagerAdapter(List<UserSession.PhotoItem> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        /** A spinner, with the image over it made visible once it has loaded. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(getContext());
            page.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            MatrixImageView imageView = new MatrixImageView(getContext());
            // Starts hidden so the spinner underneath shows through.
            imageView.setVisibility(View.INVISIBLE);
            // Takes the pager's listener as it is now. Setting a new one later does not reach
            // pages already built.
            imageView.setOnSingleTapListener(singleTapListener);
            // A pre-draw listener runs just before each draw, by which point the view has been
            // measured and laid out.
            imageView.getViewTreeObserver().addOnPreDrawListener(new MatrixPreDrawListener(imageView));
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(page);
            ImageLoader.getInstance().displayImage("file://" + photos.get(position).getPath(), imageView, options,
                    new AlbumPageImageListener(AlbumViewPager.this));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the FrameLayout added in instantiateItem, so removing it drops both
            // the spinner and the image.
            container.removeView((View) object);
        }
    }
}
