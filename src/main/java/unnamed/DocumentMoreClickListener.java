/*
 * Links a row's more button to the fragment's menu. The position and flag stored here are read
 * later by the chosen action, such as DocumentDeleteConfirmCallback.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.DocumentFragment;

/**
 * The row's "more" button in the document list and grid: opens the menu and records the row
 * position and the current important flag for the chosen action.
 */
class DocumentMoreClickListener implements View.OnClickListener {

    final DocumentFragment fragment;
    final DocumentBean bean;
    final BaseListAdapter.ViewHolder holder;

    DocumentMoreClickListener(DocumentFragment fragment, DocumentBean bean, BaseListAdapter.ViewHolder holder) {
        this.fragment = fragment;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DocumentFragment.showMoreMenu(fragment, bean);
        // Read from the holder at click time, which BaseListAdapter updates on every bind.
        DocumentFragment.setPendingPosition(fragment, holder.getPosition());
        DocumentFragment.setPendingType(fragment, bean.getIsImportant());
    }
}
