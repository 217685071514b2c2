/*
 * Upload callback for the dentist's avatar: it stores the returned url on DentistInfoActivity and
 * reloads the avatar view from it as a round image, passing R.mipmap.default_avatar along.
 */
package unnamed;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.ui.dentist.DentistInfoActivity;
import com.torvenex.developtools.loadimage.GlideUtils;

/**
 * 上传图片回调
 */
public class DentistInfoUploadListener implements PicUploader.UploadCallback {
    private final DentistInfoActivity activity;

    public DentistInfoUploadListener(DentistInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String url) {
        DentistInfoActivity.setAvatarUrl(activity, url);
        GlideUtils.getInstance().loadRoundImage(activity, DentistInfoActivity.getAvatarUrl(activity), DentistInfoActivity.getAvatarView(activity), R.mipmap.default_avatar);
    }
}
