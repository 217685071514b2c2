/*
 * Flips one table item between shown and hidden on a tap, then redraws the tags. In manage mode
 * the tap does nothing here.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelvelin.tooth.ui.document.DocumentTableActivity;

public class ShadowToggleClickListener implements View.OnClickListener {

    final DocumentTableActivity activity;
    final TextView view;

    public ShadowToggleClickListener(DocumentTableActivity activity, TextView view) {
        this.activity=activity;
        this.view=view;
    }

    @Override
    public void onClick(View view) {
        if (!DocumentTableActivity.isManageMode(activity)){
            // The position comes from the tag of the TextView given at construction. "1" becomes
            // "0", and any other value, including null, becomes "1".
            int position=(int) this.view.getTag();

            if("1".equals(DocumentTableActivity.getShadowItems(activity).get(position).isShow)){
                DocumentTableActivity.getShadowItems(activity).get(position).isShow="0";
            }else{
                DocumentTableActivity.getShadowItems(activity).get(position).isShow="1";
            }


            DocumentTableActivity.refreshTags(activity);

        }
    }
}
