/*
 * Copies the share link shown in the album fragment to the clipboard on a long press and confirms
 * with a toast.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pelvelin.tooth.ui.document.AlbumFragment;
import com.torvenex.developtools.tools.TextTools;

/**
 * 复制分享链接
 */
public class AlbumFragmentLinkLongClickListener implements View.OnLongClickListener {

    private final AlbumFragment fragment;

    public AlbumFragmentLinkLongClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The copy replaces any earlier clipboard content. The link is read from the fragment's
        // text view on each press, so later edits to it are picked up.
        ClipboardManager cm = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link field's text is trimmed before it is copied.
        cm.setText(AlbumFragment.getNetText(fragment).getText().toString().trim());
        TextTools.toast(fragment.getActivity(), "已经复制链接，请到处张贴");
        // Returning false leaves the long click unconsumed, so other handlers may still receive
        // it.
        return false;
    }
}
