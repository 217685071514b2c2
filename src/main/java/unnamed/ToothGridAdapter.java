/*
 * Binds each ToothBean to a grid cell that shows its image. The cell whose position equals the
 * activity's selectedIndex gets the gray_ed background, and all other cells are transparent. Each
 * tooth image gets a ToothItemClickListener that holds its cell's view holder.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.ToothBean;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

import java.util.List;

/**
 * 牙齿列表
 */
public class ToothGridAdapter extends BaseListAdapter<ToothBean> {

    final DocumentBaseActivity activity;

    public ToothGridAdapter(DocumentBaseActivity activity, List<ToothBean> list, int layoutId) {
        super(list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, ToothBean item) {
        holder.setImageResource(R.id.view5_grid_item_tooth, item.getResId());
        // A selectedIndex of -1 matches no position, so no cell is shaded.
        if(this.activity.selectedIndex == holder.getPosition()) {
            holder.getConvertView().setBackgroundColor(activity.getResources().getColor(R.color.gray_ed));
        } else {
            holder.getConvertView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

        holder.setOnClickListener(R.id.view5_grid_item_tooth, new ToothItemClickListener(this, holder));
    }
}
