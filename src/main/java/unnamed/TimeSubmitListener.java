/*
 * Click listener for the date wheel's confirm button. The date check runs first, so
 * updateStep0Status sees the date the check leaves.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 日期滚轮确定：校验日期，通过后写入并关闭滚轮
 */
public class TimeSubmitListener implements View.OnClickListener {

    private final DocumentBaseActivity activity;

    public TimeSubmitListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DocumentBaseActivity.callCheckDate(activity);
        activity.updateStep0Status();
    }
}
