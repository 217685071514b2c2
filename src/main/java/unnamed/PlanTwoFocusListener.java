/*
 * Focus listener for the plan-two box, the same as the plan-three one but with the "方案二" heading
 * and onPlanTwoInit. Losing focus, or gaining it while the box holds non-blank text, changes
 * nothing.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 方案二编辑处理类
 */
public class PlanTwoFocusListener implements View.OnFocusChangeListener {

    private final DocumentBaseActivity activity ;

    public PlanTwoFocusListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //输入框获取焦点，内容为空，重置字段
        if(hasFocus && activity.planTwoInput.getText().toString().trim().length() <= 0){
            // Focus on an empty or blank box seeds the header and first number. This setText also
            // runs the text watcher.
            activity.planTwoInput.setText("方案二\n1、");
            // The seed is 6 characters, so the cursor goes to index 6, right after "1、", the same
            // position PlanTwoSelectionFixer's enter branch keeps it at or past.
            activity. planTwoInput.setSelection(activity.planTwoInput.getText().toString().length());
            // Runs after the text and cursor are set, so it sees the seeded state.
            activity. onPlanTwoInit();
        }
    }
}
