/*
 * Opens the tapped album from search. It looks up the bean in the adapter and opens the upload
 * screen with its id, name and the activity's empty-picture tips. It then finishes this screen so
 * that it leaves the back stack.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;

public class SearchAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAlbumActivity activity;

    public SearchAlbumItemClickListener(SearchAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean bean = SearchAlbumActivity.getAdapter(activity).getItem(position);
        ActivityRouter.openPatientUpload(activity, bean.getId(), bean.getName(), SearchAlbumActivity.getEmptyPicTips(activity));
        activity.finish();// 关闭当前界面
    }
}
