/*
 * Opens SearchAlbumActivity from the album fragment. It passes the current album list, serialized
 * to a JSON string, under "album" and the stored upload url under "emptyPicTips". The search page
 * therefore sees the list as the fragment last loaded it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;
import com.pelvelin.tooth.ui.document.AlbumFragment;

/**
 * 打开相簿搜索页
 */
public class AlbumSearchClickListener implements View.OnClickListener {

    private final AlbumFragment fragment;

    public AlbumSearchClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), SearchAlbumActivity.class);
        intent.putExtra("album", JSON.toJSONString(AlbumFragment.getAlbumList(fragment)));
        intent.putExtra("emptyPicTips", AlbumFragment.getUploadUrl(fragment));
        this.fragment.startActivity(intent);
    }
}
