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
        // hide must run before getAgeText, so the age view shows the age after the wheel closes.
        this.activity.ageWheel.hide();
        TextTools.setText(activity.ageView, activity.ageWheel.getAgeText());
        activity.updateStep0Status();
    }
}
