/*
 * When planOneInput gains focus while empty or whitespace-only, seeds it with "方案一\n1、", puts the
 * cursor at the end (index 6) and calls onPlanStarted on the activity.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * PlanFocusListener - 方案编辑焦点监听
 */
public class PlanFocusListener implements View.OnFocusChangeListener {
    /** Activity 引用 */
    final DocumentBaseActivity activity;

    public PlanFocusListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.planOneInput.getText().toString().trim().length() <= 0) {
            activity.planOneInput.setText("方案一\n" + "1、");
            activity.planOneInput.setSelection(activity.planOneInput.getText().toString().length());
            activity.onPlanStarted();
        }
    }
}
