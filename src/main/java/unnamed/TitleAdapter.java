/*
 * Step-title list adapter; convert fills one row from a DocumentTitleBean.
 */
package unnamed;

import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentTitleBean;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

import java.util.List;

/**
 * 左侧步骤标题列表：标题和完成状态
 */
public class TitleAdapter extends BaseListAdapter<DocumentTitleBean> {

    final DocumentBaseActivity activity;

    public TitleAdapter(DocumentBaseActivity activity, List<DocumentTitleBean> list, int layoutId) {
        super(list, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, DocumentTitleBean item) {
        holder.setText(R.id.create_document_title_name, item.getTitle());
        // The label and the colour below both come from the same isComplete, so a row can never
        // show 已完成 in the 未完成 colour or the reverse.
        holder.setText(R.id.create_document_title_complete, item.isComplete() ? "已完成" : "未完成");
        ((TextView) holder.getView(R.id.create_document_title_complete)).setTextColor(activity.getResources()
                .getColor(item.isComplete() ? R.color.blue_01bcd7 : R.color.gray_808080));
    }
}
