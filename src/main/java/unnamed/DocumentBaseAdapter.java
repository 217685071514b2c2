/*
 * List adapter whose convert is empty, so no item data is written into any row.
 */
package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 不绑定任何内容的列表适配器
 */
public class DocumentBaseAdapter extends BaseListAdapter {

    private final DocumentBaseActivity activity;

    public DocumentBaseAdapter(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
    }
}
