/*
 * Opens the details of a tapped search result and closes the search screen. The item is read from
 * the result list's adapter at the clicked position, and its id and url go to
 * ActivityRouter.openDocumentDetails before the activity finishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.SearchActivity;

public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    public SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DocumentBean bean = (DocumentBean) SearchActivity.getResultList(activity).getAdapter().getItem(position);
        //进入病历详情//
        ActivityRouter.openDocumentDetails(activity, bean.getId(), bean.getUrl());
        activity.finish();
    }
}
