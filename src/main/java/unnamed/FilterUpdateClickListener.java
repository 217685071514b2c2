/*
 * Handles a click on the update-date row of the filter popup. It reports filter_pop_updata to the
 * FilterCallback, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelvelin.tooth.R;

final class FilterUpdateClickListener implements View.OnClickListener {
    final PopupHelper.FilterCallback callback;
    final PopupWindow popupWindow;

    FilterUpdateClickListener(PopupHelper.FilterCallback callback, PopupWindow popupWindow) {
        this.callback = callback;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The id is spelled filter_pop_updata, and callers must compare against that exact name.
        callback.onItemSelected(R.id.filter_pop_updata);
        popupWindow.dismiss();
    }
}
