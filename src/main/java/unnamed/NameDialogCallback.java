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
    public void onPicPick(PicDialog dialog, String targetName, String targetAge, int parent) {
        // The chosen name goes to both title and subtitle, as shown text and stored value;
        // targetAge and parent are unused.
        dialog.dismiss();
        activity.faceShapeText.setText(targetName);
        activity.faceShapeSummary.setText(targetName);
        activity.faceShape = targetName;
        activity.faceShapeOption = targetName;
        activity.refreshAllStatus();
    }
}
