/*
 * Connects the rotate wheel to RotateCallback. Each scroll step is scaled and forwarded as a
 * rotation value; the start and end of a scroll do nothing.
 */
package unnamed;

import com.renvozo.cropimagelibrary.view.HorizontalProgressWheelView;

final class RotateScrollListener implements HorizontalProgressWheelView.ScrollingListener {
    final PopupHelper.RotateCallback callback;

    RotateScrollListener(PopupHelper.RotateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(float delta, float totalDistance) {
        // This is float division by 42: a delta of 84 gives 2.0 and a delta of -21 gives -0.5.
        float value = delta / 42;
        callback.onRotate(value);
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }
}
