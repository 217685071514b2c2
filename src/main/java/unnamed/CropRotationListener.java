/*
 * Passes each rotation angle from the crop image view to the activity's rotate helper, which shows
 * it as text; nothing happens while getRotateHelper returns null.
 */
package unnamed;

import com.pelvelin.tooth.ui.CropActivity;
import com.renvozo.cropimagelibrary.view.CropImageView;

public class CropRotationListener implements CropImageView.RotateListener {

    final CropActivity activity;

    public CropRotationListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRotate(float rotate) {
        if(CropActivity.getRotateHelper(activity)!=null){

            CropActivity.getRotateHelper(activity).setAngleText(rotate);
        }
    }
}
