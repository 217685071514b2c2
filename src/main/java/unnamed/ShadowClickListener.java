/*
 * Does nothing; attaching it makes the shadow clickable, so taps stop there.
 */
package unnamed;

import android.view.View;

class ShadowClickListener implements View.OnClickListener {
    final WheelPickerPopup popup;

    ShadowClickListener(WheelPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    }
}
