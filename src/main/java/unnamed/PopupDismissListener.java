/*
 * Touch listener that createPopup attaches to a popup's content view, so a touch the content view
 * handles itself closes the popup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

// 触摸弹窗内容时关闭弹窗
final class PopupDismissListener implements View.OnTouchListener {
    final PopupWindow popupWindow;

    PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popupWindow.dismiss();
        // Returning false leaves the event unconsumed for the content view's own handling.
        return false;
    }
}
