package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * 重置并刷新标题文本
 */
public class DocumentRefreshClickListener implements View.OnClickListener {

    private final DocumentBaseActivity activity;

    public DocumentRefreshClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // reset must run before getTitle, so the text view shows the title after the reset.
        this.activity.titleHelper.reset();
        TextTools.setText(activity.titleText, activity.titleHelper.getTitle());
    }
}
