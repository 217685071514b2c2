/*
 * Shows each SelectItem's label as one row of R.layout.item in a ListView. Rows are recycled
 * through a holder stored in the view's tag, so findViewById runs only once for each inflated row.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvelin.tooth.R;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private List<SelectItem> items;
    private Activity activity;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public ItemListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<SelectItem> items) {
        this.items = items;
        // Tells the ListView to redraw the rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return items == null ? 0 : items.size();
    }

    public SelectItem getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder holder;
        if (view == null) {
            // With a null parent, the root layout_* attributes in R.layout.item are ignored.
            view = LayoutInflater.from(activity).inflate(R.layout.item, null);

            holder = new ItemViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        holder.nameView.setText(items.get(i).label);

        return view;
    }

    class ItemViewHolder {
        private TextView nameView;

        private ItemViewHolder() {}
    }
}
