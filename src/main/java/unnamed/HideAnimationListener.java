/*
 * Waits for the end of the hide animation before removing the popup's root layout, so the layout
 * stays on screen while it animates out. Start and repeat need no action.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the popup's root layout once the hide animation has run.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final WheelPickerPopup popup;

    HideAnimationListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the space the layout took.
        popup.rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
