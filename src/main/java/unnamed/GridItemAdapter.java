/*
 * Colours each grid cell's grid_item_bg from its Boolean item: trans_3f for true, trans_3f_gray
 * for false, read through the activity's resources.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

import java.util.List;

/**
 * 文档编辑的适配器
 */

public class GridItemAdapter extends BaseListAdapter<Boolean>{

    private final DocumentBaseActivity activity ;

    public GridItemAdapter(DocumentBaseActivity activity, List<Boolean> list, int layoutId) {
        super(list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(BaseListAdapter.ViewHolder viewHolder, Boolean item) {
        // The if unboxes item, so the list must hold no null element.
        if (item){
            viewHolder.getView(R.id.grid_item_bg).setBackgroundColor(activity.getResources().getColor(R.color.trans_3f));

        }else {
            viewHolder.getView(R.id.grid_item_bg).setBackgroundColor(activity.getResources().getColor(R.color.trans_3f_gray));
        }
    }
}
