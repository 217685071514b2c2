/*
 * Long-press handler on the upload screen. It copies the trimmed text of the empty-state text view
 * to the system clipboard and shows a toast saying the link was copied.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pelvelin.tooth.ui.album.PatientUploadPicActivity;

public class UploadPicLongClickListener implements View.OnLongClickListener {
    final PatientUploadPicActivity activity;

    public UploadPicLongClickListener(PatientUploadPicActivity activity) {
        this.activity=activity;
    }


    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(PatientUploadPicActivity.getEmptyTextView(activity).getText().toString().trim());
        activity.showToast("已经复制链接，请到处张贴");
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
