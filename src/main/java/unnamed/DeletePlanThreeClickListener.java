/*
 * Asks for confirmation before removing the third plan row, acting as both the button's click
 * listener and the dialog's confirm callback. Its steps undo AddPlanThreeClickListener.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.ViewUtils;

/**
 * 删除方案三按钮的点击监听
 */
public class DeletePlanThreeClickListener implements View.OnClickListener, DialogUtils.ConfirmCallback {

    final DocumentBaseActivity activity;

    public DeletePlanThreeClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(activity, "确定要删除该方案吗？", this);
    }

    @Override
    public void onConfirm() {
        // Plan three is the last row; removing it offers "+添加方案三" on plan two again.
        activity.planThreeInput.setText("");
        // The plan-three row must be the third child of planLayout, which is where
        // AddPlanThreeClickListener appends it.
        activity.planLayout.removeViewAt(2);
        ViewUtils.viewVisible(activity.planTwoAddView);
    }
}
