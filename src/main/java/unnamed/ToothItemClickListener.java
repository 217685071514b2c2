/*
 * Toggles the tooth selection in DocumentBaseActivity and mirrors it into the document title at
 * index 4. Any click while a tooth is selected clears the selection, even a click on another
 * tooth. With none selected, the click selects the clicked tooth, records its resource name as
 * toothCode and marks the title complete.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.DocumentTitleBean;

class ToothItemClickListener implements View.OnClickListener {

    private final ToothGridAdapter adapter;
    private final BaseListAdapter.ViewHolder holder;

    ToothItemClickListener(final ToothGridAdapter adapter, final BaseListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DocumentTitleBean bean = this.adapter.activity.documentTitles.get(4);

        // 清除选中
        if(this.adapter.activity.selectedIndex != -1){
            this.adapter.activity.selectedIndex = -1;
            this.adapter.activity.toothCode = "";
            bean.setComplete(false);
            this.adapter.activity.toothAdapter.notifyDataSetChanged();
        } else {
            bean.setComplete(true);
            this.adapter.activity.toothCode = this.adapter.activity.toothList.get(this.holder.getPosition()).getResName();
            this.adapter.activity.selectedIndex = this.holder.getPosition();
            this.adapter.activity.toothAdapter.notifyDataSetChanged();
        }
        // Title 4 is updated in both branches so the title list shows the new completion state.
        this.adapter.activity.titleAdapter.updateItem(4, bean);
    }
}
