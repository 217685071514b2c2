/*
 * Focus listener for the plan-three box. Losing focus, or gaining it while the box holds any
 * non-blank text, changes nothing, so existing entries are never overwritten.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 方案三编辑处理类
 */
public class PlanThreeFocusListener implements View.OnFocusChangeListener {

    private final DocumentBaseActivity activity;

    public PlanThreeFocusListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on an empty box seeds the header and first number; the setText runs the watcher.
        if (hasFocus && activity.planThreeInput.getText().toString().trim().length() <= 0) {
            activity.planThreeInput.setText("方案三\n1、");
            // The seeded text "方案三\n1、" is 6 characters long, so the cursor lands at index 6, the
            // position PlanThreeSelectionFixer's enter branch also keeps it at or past.
            activity.planThreeInput.setSelection(activity.planThreeInput.getText().toString().length());
            // Called after setText and setSelection, so it runs with the seeded text already in
            // place.
            activity.onPlanThreeInit();
        }
    }
}
