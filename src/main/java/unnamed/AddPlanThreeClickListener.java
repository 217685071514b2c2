/*
 * Adds a third plan row on click. The footer item layout is appended to planLayout, the activity
 * sets the row up, and the plan-two add button is hidden.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * 添加方案按钮点击监听
 */
public class AddPlanThreeClickListener implements View.OnClickListener{

    private final DocumentBaseActivity activity ;

    public AddPlanThreeClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加
        View item = LinearLayout.inflate(activity, R.layout.create_document_footer_item, null);
        // The item is inflated without a parent and appended as the last child. planTwoAddView
        // is hidden afterwards.
        activity.planLayout.addView(item);
        // Runs after addView, so the new row is already attached to planLayout when the activity
        // sets it up.
        activity.initPlanThree();
        ViewUtils. viewGone(activity.planTwoAddView);
    }
}
