/*
 * Asks for confirmation before deleting the second plan. The deletion itself belongs to
 * DeleteConfirmCallback, which receives this listener, and a new callback is built on each click.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * 删除方案按钮的点击监听
 */
public class DeletePlanTwoClickListener implements View.OnClickListener{

    final DocumentBaseActivity activity ;

    public DeletePlanTwoClickListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here; the delete runs only when the dialog is confirmed.
        DialogUtils.showConfirmDialog(activity, "确定要删除该方案吗？", new DeleteConfirmCallback(this));
    }
}
