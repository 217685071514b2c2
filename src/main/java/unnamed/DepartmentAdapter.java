/*
 * Binds each department name string into the department_item_name text view of the row layout
 * passed to the constructor.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.DepartmentActivity;

import java.util.List;

public class DepartmentAdapter extends BaseListAdapter<String> {

    final DepartmentActivity activity;

    public DepartmentAdapter(DepartmentActivity departmentActivity, List list, int layoutItem) {
        super(list, layoutItem);
        activity = departmentActivity;
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        holder.setText(R.id.department_item_name, s);
    }

}
