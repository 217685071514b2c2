/*
 * Adds the second plan row on click. It works like AddPlanThreeClickListener with the same footer
 * layout, but calls initPlanTwo and hides the plan-one add button instead.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * AddPlanTwoClickListener - 页脚添加按钮点击
 */
public class AddPlanTwoClickListener implements View.OnClickListener {
    /** 承载的 Activity */
    final DocumentBaseActivity activity;

    public AddPlanTwoClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click appends one more item; the null root means the layout params of the XML root
        // are ignored. The footer view is hidden afterwards.
        View newItem = LinearLayout.inflate(activity, R.layout.create_document_footer_item, null);
        activity.planLayout.addView(newItem);
        // Called once the row is attached to planLayout and before planOneAddView is hidden.
        activity.initPlanTwo();
        ViewUtils.viewGone(activity.planOneAddView);
    }
}
