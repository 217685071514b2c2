/*
 * Binds album beans to rows of the patient album search list: the logo loaded through Glide, the
 * name, the upload time and the count in full-width parentheses. The created-at header text is set
 * but the header is always hidden, so these results have no date grouping, unlike the other two
 * album adapters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchPatientAlbumActivity;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

public class SearchPatientAlbumAdapter extends BaseListAdapter<AlbumBean> {

    final SearchPatientAlbumActivity activity;

    public SearchPatientAlbumAdapter(SearchPatientAlbumActivity activity, List list, int layoutId) {
        super(list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseListAdapter.ViewHolder helper, AlbumBean item) {
        // 设置相簿标题时间
        helper.setText(R.id.select_patient_album_item_time_title, item.getCreatedAt());
        GlideUtils.getInstance().loadImage(activity, item.getLogo(), (ImageView) helper.getView(R.id.select_patient_album_item_pic));
        helper.setText(R.id.select_patient_album_item_name, item.getName());
        helper.setText(R.id.select_patient_album_item_time, "上传时间：" + item.getUplodTime());
        helper.setText(R.id.select_patient_album_item_num, "（" + item.getNum() + "）");
        // The header is hidden for every row, whatever its date.
        helper.setVisibility(R.id.select_patient_album_item_time_title, View.GONE);
    }
}
