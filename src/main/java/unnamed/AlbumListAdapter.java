/*
 * Binds each AlbumBean to a row of the album list: a creation-date header, a cover loaded with
 * Glide, the name, update time, picture count and a menu arrow. Consecutive rows with the same
 * creation date form one group under a single header.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

/**
 * 资料列表适配器
 */
public class AlbumListAdapter extends BaseListAdapter<AlbumBean> {

    final AlbumFragment fragment;

    public AlbumListAdapter(AlbumFragment fragment, List<AlbumBean> list, int layoutId) {
        super(list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, AlbumBean item) {
        holder.setText(R.id.select_patient_album_item_time_title, item.getCreatedAt());
        GlideUtils.getInstance().loadImage(fragment.getActivity(), item.getLogo(), (ImageView) holder.getView(R.id.select_patient_album_item_pic));
        holder.setImageResource(R.id.select_patient_album_item_arrow, R.mipmap.document_more_list);
        holder.setText(R.id.select_patient_album_item_name, item.getName());
        holder.setText(R.id.select_patient_album_item_time, "更新时间：" + item.getUplodTime());
        holder.setText(R.id.select_patient_album_item_num, "（" + item.getNum() + "）");

        // The header shows when this row's createdAt differs from the previous row's, and row 0
        // always shows it; for example dates A, A, B show headers on rows 0 and 2. The previous
        // item comes from the fragment's album list, not the adapter's own data, so both lists
        // must hold the same items in the same order.
        if (holder.getPosition() > 0) {
            String preTime = AlbumFragment.getAlbumList(fragment).get(holder.getPosition() - 1).getCreatedAt();
            if (item.getCreatedAt().equals(preTime)) {
                holder.setVisibility(R.id.select_patient_album_item_time_title, View.GONE);
            } else {
                holder.setVisibility(R.id.select_patient_album_item_time_title, View.VISIBLE);
            }
        } else {
            holder.setVisibility(R.id.select_patient_album_item_time_title, View.VISIBLE);
        }

        holder.setOnClickListener(R.id.select_patient_album_item_arrow, new AlbumItemArrowClickListener(this, item));
    }
}
