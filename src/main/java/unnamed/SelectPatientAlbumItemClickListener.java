/*
 * Opens the picture screen for the tapped album, with the title, crop size (200 each by default),
 * overlap uri and request code (0 by default) taken from this screen's intent. The empty-picture
 * tips come from the activity's stored value, not from the intent.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SelectPatientAlbumActivity;

public class SelectPatientAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPatientAlbumActivity activity;

    public SelectPatientAlbumItemClickListener(SelectPatientAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean bean = (AlbumBean) SelectPatientAlbumActivity.getAdapter(activity).getItem(position);
        ActivityRouter.openPatientPic(activity,
                bean.getId(),
                bean.getName(),
                activity.getIntent().getStringExtra("title"),
                activity.getIntent().getFloatExtra("cropWidth", 200),
                activity.getIntent().getFloatExtra("cropHeight", 200),
                activity.getIntent().getStringExtra("uriOverlapping"),
                activity.getIntent().getIntExtra("requestCode", 0),
                SelectPatientAlbumActivity.getEmptyPicTips(activity)
        );
    }
}
