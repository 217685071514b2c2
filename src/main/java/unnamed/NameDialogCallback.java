package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * NameDialogCallback - 名称对话框回调
 */
public class NameDialogCallback implements PicDialog.OnPicPickListener {
    /** Activity 引用 */
    final DocumentBaseActivity activity;

    public NameDialogCallback(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicPick(PicDialog dialog, String label, String value, int position) {
        // The chosen label goes to both title and subtitle, as shown text and stored value;
        // value and position are unused.
        dialog.dismiss();
        activity.faceShapeText.setText(label);
        activity.faceShapeSummary.setText(label);
        activity.faceShape = label;
        activity.faceShapeOption = label;
        activity.refreshAllStatus();
    }
}
