/*
 * Input-dialog listener that stores the confirmed text in one of two activity notes, chosen by
 * object. It colours target orange when the text is non-empty and blue when it is empty, so the
 * view shows whether a note was entered.
 */
package unnamed;

import android.app.Dialog;
import android.widget.TextView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.document.DocumentBaseActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * TextColorCallback - 文本色彩回调
 */
public class TextColorCallback implements DialogUtils.OnInputListener {
    /** Activity 引用 */
    final DocumentBaseActivity activity;
    /** 对应的文本类型 */
    final String object;
    /** 目标视图 */
    final TextView target;

    /**
     * object picks the note field and target is the view recoloured; both stay fixed for the
     * callback's life.
     */
    public TextColorCallback(DocumentBaseActivity activity, String object, TextView target) {
        this.activity = activity;
        this.object = object;
        this.target = target;
    }

    /**
     * Cancelling leaves both the stored note and the target's colour as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String text, Dialog dialog) {
        // "joint" stores into jointNote; any other object value, including null, stores into
        // frontalSinusNote.
        if ("joint".equals(object)) {
            activity.jointNote = text;
        } else {
            activity.frontalSinusNote = text;
        }
        if (!TextTools.isEmpty(text)) {
            target.setTextColor(activity.getResources().getColor(R.color.orange_FF9F1C));
        } else {
            target.setTextColor(activity.getResources().getColor(R.color.blue_01bcd7));
        }
    }
}
