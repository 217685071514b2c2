package unnamed;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * FaceShapeDialogCallback - 脸型选择回调
 */
public class FaceShapeDialogCallback implements PicDialog.OnPicPickListener {
    /** Activity 引用 */
    final DocumentBaseActivity activity;

    public FaceShapeDialogCallback(DocumentBaseActivity activity) {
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
