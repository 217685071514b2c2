/*
 * Sends the clicked row's label, value and position to the builder's listener. The position
 * indexes builder.items directly, which is the same list PicDialog gives the adapter. The listener
 * is read at click time.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PicDialog.PicDialogBuilder builder;

    ItemClickListener(PicDialog.PicDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        builder.listener.onPicPick(builder.dialog, builder.items.get(i).label, builder.items.get(i).value, i);
    }
}
