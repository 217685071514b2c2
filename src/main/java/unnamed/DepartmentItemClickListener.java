/*
 * Returns the tapped department to the caller: the toString of the adapter item at the clicked
 * position goes into the "name" extra with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.ui.DepartmentActivity;

public class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

    final DepartmentActivity activity;
    final BaseListAdapter adapter;

    public DepartmentItemClickListener(DepartmentActivity activity, BaseListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name",adapter.getItem(position).toString());
        // setResult must run before finish, or the result would not reach the calling activity.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
