/*
 * Applies each ratio from the PopupHelper rotate callback to the activity's crop image view.
 * Confirming turns rotation off and scaling on, so the view then accepts scaling instead of
 * rotation.
 */
package unnamed;

import com.pelvelin.tooth.ui.CropActivity;

public class CropScaleListener implements PopupHelper.RotateCallback {

    final CropActivity activity;

    public CropScaleListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRotate(float ratio) {
        CropActivity.getCropImageView(activity).rotateImage(ratio);
    }

    @Override
    public void onRotateConfirm() {
        CropActivity.getCropImageView(activity).setRotateEnable(false);
        CropActivity.getCropImageView(activity).setScaleEnable(true);
    }
}
