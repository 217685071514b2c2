/*
 * Base for list adapters: subclasses supply convert, and getView inflates or reuses a row, keeps a
 * ViewHolder in the row's tag and binds the item at that position. The list is held by reference,
 * so the data methods change the caller's own list and then call notifyDataSetChanged. The
 * no-argument constructor leaves the list null. getCount then reports 0, but add, update, remove
 * and clear need setData first.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over the caller's own list: rows are inflated from layoutId, and convert binds one item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> data;
    private int layoutId;

    public BaseListAdapter() {
    }

    public BaseListAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    /**
     * Replaces the list reference. Passing null empties the view, since getCount then returns 0.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void updateItem(int position, T item) {
        data.set(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching applies the parent's layout params. The
            // holder then lives in the view's tag for reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind, so click handlers that read getPosition see the row's current
        // position after recycling.
        holder.position = position;
        convert(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        /**
         * Caches findViewById results by id, so each row searches its view tree only once per id.
         * A missing id stores null and is searched again next time.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;
        private int position;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public View getConvertView() {
            return convertView;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The typed setters cast the found view, so the id must name a view of that type.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setImageResource(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        public void setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
        }
    }
}
