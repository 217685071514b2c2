/*
 * Binds album beans to rows of the search album list. Each row shows the logo loaded through
 * Glide, the name, the update time, the count in full-width parentheses and a more arrow. A
 * created-at header appears only when the row's date differs from the previous album's. The
 * previous album is read from the activity's filtered list, so that list must be in the same order
 * as the adapter's data.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

public class SearchAlbumAdapter extends BaseListAdapter<AlbumBean> {

    final SearchAlbumActivity activity;

    public SearchAlbumAdapter(SearchAlbumActivity activity, List list, int layoutId) {
        super(list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, AlbumBean item) {
        // 设置相簿标题时间
        helper.setText(R.id.select_patient_album_item_time_title, item.getCreatedAt());
        GlideUtils.getInstance().loadImage(activity, item.getLogo(), (ImageView) helper.getView(R.id.select_patient_album_item_pic));
        helper.setImageResource(R.id.select_patient_album_item_arrow, R.mipmap.document_more_list);
        helper.setText(R.id.select_patient_album_item_name, item.getName());
        helper.setText(R.id.select_patient_album_item_time, "更新时间：" + item.getUplodTime());
        helper.setText(R.id.select_patient_album_item_num, "（" + item.getNum() + "）");

        // Trace for albums dated "A", "A", "B": row 0 shows its header because it is first, row 1
        // hides it because it matches row 0, and row 2 shows it.
        if (helper.getPosition() > 0) {
            String preCreatedAt = SearchAlbumActivity.getFilteredAlbums(activity)
                    .get(helper.getPosition() - 1).getCreatedAt();
            String currentCreatedAt = item.getCreatedAt();
            if (currentCreatedAt.equals(preCreatedAt)) {
                helper.setVisibility(R.id.select_patient_album_item_time_title, View.GONE);
            } else {
                helper.setVisibility(R.id.select_patient_album_item_time_title, View.VISIBLE);
            }
        } else {
            helper.setVisibility(R.id.select_patient_album_item_time_title, View.VISIBLE);
        }


        // Each bind creates a new listener that captures this row's bean and holder.
        helper.setOnClickListener(R.id.select_patient_album_item_arrow, new AlbumMoreClickListener(this, item, helper));// 弹出编辑目录对话框设置逻辑
    }
}
