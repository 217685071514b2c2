/*
 * A dialog that lists SelectItems under an optional title, with a cancel button, assembled by
 * PicDialogBuilder. The builder inflates pic_dialog when it is constructed; setTitle and setItems
 * only store values, and create applies them to the view. create also attaches an ItemListAdapter,
 * an ItemClickListener and a CancelClickListener. The click listeners read the builder's
 * package-level dialog, items and listener fields at click time, so a pick listener must be set
 * before a user taps an item.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvelin.tooth.R;

import java.util.List;

public class PicDialog extends Dialog {
    public PicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnPicPickListener {
        void onPicPick(PicDialog dialog, String label, String value, int position);
    }

    public static class PicDialogBuilder {
        private final View view;
        private String title;
        final PicDialog dialog;
        OnPicPickListener listener;
        List<SelectItem> items;

        public PicDialogBuilder(Context context) {
            dialog = new PicDialog(context, R.style.pic_dialog_style);

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.pic_dialog, null);
            dialog.addContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItems(List<SelectItem> items) {
            this.items = items;
        }

        /**
         * The activity is used only for inflating the rows of the adapter.
         */
        public PicDialog create(Activity activity) {
            // With an empty or null title, the title text from the layout is left as it is.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.pic_dialog_title)).setText(title);
            }

            // The list adapter and the item click handler are only set up when at least one item
            // is given; otherwise the list stays empty.
            if (items != null && items.size() > 0) {
                ListView listView = (ListView) view.findViewById(R.id.pic_dialog_listView);

                ItemListAdapter adapter = new ItemListAdapter(activity);
                listView.setAdapter(adapter);
                // setItems runs after setAdapter so that its change notification reaches the
                // attached list.
                adapter.setItems(items);

                listView.setOnItemClickListener(new ItemClickListener(this));
            }

            view.findViewById(R.id.pic_dialog_cancel).setOnClickListener(new CancelClickListener(this));

            dialog.setContentView(view);
            dialog.setCancelable(true);
            // The back key can close the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public void setOnPicPickListener(OnPicPickListener listener) {
            this.listener = listener;
        }
    }
}
