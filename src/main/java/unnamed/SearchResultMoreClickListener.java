/*
 * Handles the more button of one search result row. It opens the search activity's more menu for
 * the row's document, then stores on the activity the holder's position and the document's
 * important value. The position is read at click time, not when the listener was built.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.SearchActivity;

class SearchResultMoreClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;
    final DocumentBean bean;
    final BaseListAdapter.ViewHolder holder;

    SearchResultMoreClickListener(SearchResultAdapter adapter, DocumentBean bean, BaseListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.showMoreMenu(adapter.activity, bean);
        SearchActivity.setPendingPosition(adapter.activity, holder.getPosition());
        SearchActivity.setPendingType(adapter.activity, bean.getIsImportant());
    }
}
