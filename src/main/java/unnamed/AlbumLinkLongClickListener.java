/*
 * On a long press, copies the trimmed text of the activity's link text view to the clipboard and
 * shows a toast.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pelvelin.tooth.ui.album.SelectPatientAlbumActivity;

public class AlbumLinkLongClickListener implements View.OnLongClickListener {
    final SelectPatientAlbumActivity activity;

    public AlbumLinkLongClickListener(SelectPatientAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(SelectPatientAlbumActivity.getNetText(activity).getText().toString().trim());
        activity.showToast("已经复制链接，请到处张贴");
        // Returning false reports the long click as not consumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}
