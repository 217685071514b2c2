/*
 * Handles the user's choice in the recommend dialog opened from the dentist popup's share row. It
 * closes the dialog and loads the stored share content. When a url is stored, it shares that url
 * as a web page through ShareManager, using the chosen id to pick the variant. When no url is
 * stored, it passes the id to DocumentActivity.shareApp instead.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.ui.document.DocumentActivity;
import com.torvenex.developtools.tools.TextTools;

/**
 * Reads the activity through the DentistShareClickListener it was created with, not through a
 * field of its own.
 */
class ShareResultListener implements RecommendDialog.OnShareChoiceListener {
    final DentistShareClickListener dentistShareClickListener;

    ShareResultListener(DentistShareClickListener dentistShareClickListener) {
        this.dentistShareClickListener = dentistShareClickListener;
    }

    @Override
    public void onShareChoice(RecommendDialog dialog, int id) {
        // The dialog is dismissed first, on every path.
        dialog.dismiss();
        // loadShareApp builds a new object on each call, and its url is empty when nothing was
        // saved.
        ShareAppResponse shareAppResponse = PrefsStore.loadShareApp(dentistShareClickListener.activity);
        // Without a stored share url, the choice goes to shareApp instead. This path requires
        // activity to be a DocumentActivity, or the cast throws.
        if (shareAppResponse == null || TextTools.isEmpty(shareAppResponse.getUrl())) {
            ((DocumentActivity) dentistShareClickListener.activity).shareApp(id);
        } else {
            // Both calls are identical except for the seventh argument: id 0 passes false, and any
            // other id passes true.
            if (id == 0) {
                new ShareManager().shareWebpage(dentistShareClickListener.activity, shareAppResponse.getUrl(),
                        shareAppResponse.getTitle(), shareAppResponse.getDesc(), shareAppResponse.getImgUrl(),
                        R.mipmap.ic_launcher, false, null);
            } else {
                new ShareManager().shareWebpage(dentistShareClickListener.activity, shareAppResponse.getUrl(),
                        shareAppResponse.getTitle(), shareAppResponse.getDesc(), shareAppResponse.getImgUrl(),
                        R.mipmap.ic_launcher, true, null);
            }
        }
    }
}
