/*
 * Item-click listener that scrolls the activity's right-hand list to the entry matching the tapped
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * DocumentItemClickListener - 列表项点击监听
 */
public class DocumentItemClickListener implements AdapterView.OnItemClickListener {
    /** 宿主 Activity */
    final DocumentBaseActivity activity;

    public DocumentItemClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to documentTitles.size() is one past the last title (e.g. size 5,
        // position 5), so the list selects position 4 instead.
        if (position == activity.documentTitles.size()) {
            activity.rightList.setSelection(position - 1);
        } else {
            activity.rightList.setSelection(position);
        }
    }
}
