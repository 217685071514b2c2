/*
 * Finishes DepartmentActivity without setting a result here, unlike the item-click path, which
 * returns a name.
 */
package unnamed;

import android.view.View;

import com.pelvelin.tooth.ui.DepartmentActivity;

public class DepartmentCloseListener implements View.OnClickListener {

    final DepartmentActivity activity;

    public DepartmentCloseListener(DepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
