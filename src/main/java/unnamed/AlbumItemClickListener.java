/*
 * Handles a click on one album grid cell: it keeps that cell's position and asks the activity
 * behind the adapter to open the pager at that position.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.album.LocalAlbumDetailActivity;

public class AlbumItemClickListener implements View.OnClickListener {
    final LocalAlbumDetailActivity.PhotoAdapter adapter;
    final int position;

    public AlbumItemClickListener(LocalAlbumDetailActivity.PhotoAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        LocalAlbumDetailActivity.showPagerAt(adapter.activity,position);
    }
}
