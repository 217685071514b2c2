/*
 * Opens the album menu when a row's more button is tapped, passing the bean bound to that row.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;

class AlbumMoreClickListener implements View.OnClickListener {
    final SearchAlbumAdapter adapter;
    final AlbumBean bean;
    final BaseListAdapter.ViewHolder holder;

    AlbumMoreClickListener(SearchAlbumAdapter adapter, AlbumBean bean, BaseListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at click time, not captured at bind time.
        SearchAlbumActivity.showAlbumMenu(adapter.activity, bean, holder.getPosition());
    }
}
