/*
 * Opens the picture screen for the tapped album and forwards extras from the intent that started
 * this search screen: the title, crop width and height (200 each when absent), the overlap uri,
 * the request code (0 when absent) and the empty-picture tips. This screen stays open afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchPatientAlbumActivity;

/**
 * Opens the tapped album's picture screen; its result comes back through this search screen.
 */
public class SearchPatientAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPatientAlbumActivity activity;

    public SearchPatientAlbumItemClickListener(SearchPatientAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean bean = SearchPatientAlbumActivity.getAdapter(activity).getItem(position);
        // The crop and request settings come only from this screen's own intent, so whichever
        // screen opened search must pass them on, or the defaults apply.
        ActivityRouter.openPatientPic(activity,
                bean.getId(),
                bean.getName(),
                activity.getIntent().getStringExtra("title"),
                activity.getIntent().getFloatExtra("cropWidth", 200),
                activity.getIntent().getFloatExtra("cropHeight", 200),
                activity.getIntent().getStringExtra("uriOverlapping"),
                activity.getIntent().getIntExtra("requestCode", 0), activity.getIntent().getStringExtra("emptyPicTips"));
    }
}
