/*
 * Starts deletion of one table item. The position is read from the tag of the TextView given at
 * construction, not from the clicked view, and both the item's id and that position go to
 * DocumentTableActivity.deleteItemFor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelvelin.tooth.ui.document.DocumentTableActivity;

public class ShadowDeleteClickListener implements View.OnClickListener {

    final DocumentTableActivity activity;
    final TextView view;

    public ShadowDeleteClickListener(DocumentTableActivity activity, TextView view) {
        this.activity=activity;
        this.view=view;
    }

    @Override
    public void onClick(View view) {
        DocumentTableActivity.deleteItemFor(activity, DocumentTableActivity.getShadowItems(activity).get((int)this.view.getTag()).id,(int)this.view.getTag());
    }
}
