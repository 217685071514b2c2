package unnamed;

import com.pelvelin.tooth.ui.CropActivity;
import com.renvozo.cropimagelibrary.view.HorizontalProgressWheelView;

public class CropWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    final CropActivity activity;

    public CropWheelListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onScrolled(float delta, float totalDistance) {
if (delta<0){
    // Post-decrement and post-increment: the line is set to the current auxiliaryLineAngle, which then moves
    // by one per event whatever the size of delta.
    CropActivity.getAuxiliaryLine(activity).setRotation(activity.auxiliaryLineAngle--);
}else{
    CropActivity.getAuxiliaryLine(activity).setRotation(activity.auxiliaryLineAngle++);
}
    }

    @Override
    public void onScrollStart() {

    }
}
