/*
 * Click handler for an album row's arrow icon: it opens the album menu on the adapter's fragment
 * for the one AlbumBean it was built with.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.document.AlbumFragment;

class AlbumItemArrowClickListener implements View.OnClickListener {

    private final AlbumListAdapter adapter;
    private final AlbumBean item;

    AlbumItemArrowClickListener(AlbumListAdapter adapter, AlbumBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AlbumFragment.showAlbumMenu(adapter.fragment, item);
    }
}
