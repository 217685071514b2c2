/*
 * Full-screen pager over a patient's pictures that opens at a given position and can delete the
 * picture on screen. initData reads the list and start index from the intent, builds
 * PicPagerAdapter over picList and hands the activity to a page-change listener. The delete button
 * asks for confirmation first. The confirm listener and the delete observer reach currentIndex,
 * picList and the adapter through the static accessors. deletePicture sends the delete request off
 * the main thread and delivers its result on the main thread.
 */
package com.pelvelin.tooth.ui.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.base.ActionActivity;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;
import com.torvenex.developtools.tools.CollectionUtils;

import java.util.List;

import unnamed.BigPicDeleteConfirmListener;
import unnamed.BigPicDeleteObserver;
import unnamed.BigPicPageChangeListener;
import unnamed.ApiService;
import unnamed.DialogUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.OrthodonticRetrofitProvider;

public class PatientBigPicActivity extends ActionActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView deleteView, closeView;
    /**
     * Starts from the "index" extra, or 0 when that extra is absent, and is read and written by
     * the helper classes through the accessors below.
     */
    private int currentIndex;
    private List<PatientPicResponse> picList;
    private PicPagerAdapter pagerAdapter;

    // Accessors used by the listener and observer classes
    public static int getCurrentIndex(PatientBigPicActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Returns the value it stores, so a caller can assign it and use it in one expression.
     */
    public static int setCurrentIndex(PatientBigPicActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static void deletePicture(PatientBigPicActivity activity, String id) {
        activity.deletePicture(id);
    }

    public static List<PatientPicResponse> getPicList(PatientBigPicActivity activity) {
        return activity.picList;
    }

    public static PicPagerAdapter getPagerAdapter(PatientBigPicActivity activity) {
        return activity.pagerAdapter;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.patient_big_pic);
        viewPager = (ViewPager) findView(R.id.patient_big_pic_viewpager);
        deleteView = (TextView) findView(R.id.patient_big_pic_delete);
        closeView = (TextView) findView(R.id.patient_big_pic_close);
    }

    @Override
    protected void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.setListenser(this, deleteView, closeView);
        // The adapter reads this field directly at call time, so changes to the list reach the
        // pager after notifyDataSetChanged.
        picList = parseList(getIntent(), "picList", PatientPicResponse.class);
        currentIndex = getIntent().getIntExtra("index", 0);
        pagerAdapter = new PicPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because without an adapter there are no pages to move to.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new BigPicPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.patient_big_pic_delete:
                // 删除
                DialogUtils.showConfirmDialog(this, "确定要删除该图片吗？",
                        new BigPicDeleteConfirmListener(this));
                break;
            case R.id.patient_big_pic_close:
                // 关闭
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 远程删除照片
     */
    private void deletePicture(String id) {
        // The inherited loading view is shown before the request starts.
        ViewUtils.viewVisible(loadingView);
        // The request runs on Schedulers.io() and its result is observed on the main thread, so
        // BigPicDeleteObserver may touch views.
        new OrthodonticRetrofitProvider()
                .getRetrofit()
                .create(ApiService.class)
                .deleteFolderImg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BigPicDeleteObserver(this));
    }

    /**
     * Builds pages from the activity's picList as it is at each call and keeps no copy of its own.
     */
    public class PicPagerAdapter extends PagerAdapter {

        /**
         * Private, so only the activity can create it.
         */
        private PicPagerAdapter() {
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(picList);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; container.addView below attaches it.
            View item = LayoutInflater.from(PatientBigPicActivity.this).inflate(
                    R.layout.pager_item_album, null);
            ImageView imageView = (ImageView) item.findViewById(R.id.image);
            GlideUtils.getInstance()
                    .loadImage(PatientBigPicActivity.this,
                            picList.get(position).getUrl(), imageView);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the ViewPager rebuild all its pages on
            // notifyDataSetChanged, so a picture removed from picList does not leave a stale page.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
