/*
 * On a long press, turns on manage mode for the table screen, changes the tips text and redraws
 * the tags.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentTableActivity;

public class ShadowManageLongClickListener implements View.OnLongClickListener {

    final DocumentTableActivity activity;

    public ShadowManageLongClickListener(DocumentTableActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onLongClick(View view) {

        DocumentTableActivity.setManageMode(activity, true);
        DocumentTableActivity.getTipsView(activity).setText("取消管理模式");

        DocumentTableActivity.refreshTags(activity);

        // Returning false leaves the long press unconsumed, so the view's click handling can still
        // run when the press ends.
        return false;
    }
}
