/*
 * Tracks which page the picture viewer shows by storing the selected position as the activity's
 * current index. Both the delete confirm and the delete response read that index. Scroll callbacks
 * do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.pelvelin.tooth.ui.album.PatientBigPicActivity;

public class BigPicPageChangeListener implements ViewPager.OnPageChangeListener {
    final PatientBigPicActivity activity;

    public BigPicPageChangeListener(PatientBigPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        PatientBigPicActivity.setCurrentIndex(activity,position);
        // Logs the new index at error level.
        Log.e("下标===",PatientBigPicActivity.getCurrentIndex(activity)+"======变化后的下标");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
