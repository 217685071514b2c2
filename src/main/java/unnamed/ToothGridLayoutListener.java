/*
 * Runs the grid binding only once. The tooth layout count kept on the activity serves as a done
 * flag, and the listener removes itself from the tooth background layout's ViewTreeObserver
 * afterwards. Layout passes that arrive before the permanent overlay has a height return early and
 * leave the listener registered.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelvelin.tooth.ui.document.DocumentBaseActivity;

/**
 * Binds touch selection to the two tooth grids once their overlays are laid out: each overlay's
 * height (two rows) is what bindGridTouchSelect halves into the row height.
 */
public class ToothGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DocumentBaseActivity activity;

    public ToothGridLayoutListener(DocumentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View permanentView = DocumentBaseActivity.getPermanentToothView(activity);
        // The selection panel starts hidden, so the overlays have no height until it is shown.
        if (DocumentBaseActivity.getToothLayoutCount(activity) > 0 || permanentView.getHeight() <= 0) {
            return;
        }
        // Set before binding, so any later pass that fires before the removal below returns at the
        // first check.
        DocumentBaseActivity.setToothLayoutCount(activity, 1);
        // Example: a permanent overlay 240 px high is passed as 240, which bindGridTouchSelect
        // halves to 120 px rows.
        ClinicUtils.bindGridTouchSelect(activity, permanentView, permanentView.getHeight(),
                DocumentBaseActivity.getPermanentToothGrid(activity));
        View deciduousView = DocumentBaseActivity.getDeciduousToothView(activity);
        ClinicUtils.bindGridTouchSelect(activity, deciduousView, deciduousView.getHeight(),
                DocumentBaseActivity.getDeciduousToothGrid(activity));
        DocumentBaseActivity.getToothBgLayout(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
