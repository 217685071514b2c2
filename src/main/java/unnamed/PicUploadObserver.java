/*
 * Maps the uploadImage response to UploadCallback results: 1 with the returned path when the
 * status is 0 and returndata is not empty, 0 with an empty path otherwise, and -1 with null on a
 * transport error.
 */
package unnamed;

import com.pelvelin.tooth.bean.PicUrlResponse;
import com.torvenex.developtools.pic.FileUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PicUploadObserver implements Observer {
    final PicUploader owner;

    PicUploadObserver(PicUploader picUploader) {
        owner=picUploader;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleResponse((PicUrlResponse) o);
    }

    @Override
    public void onError(Throwable e) {
        if (owner.callback != null) {
            owner.callback.onResult(-1, null);
        }
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(PicUrlResponse response) {
        // Here returndata is the path string itself, while in patient uploads it carries both a
        // url and an id.
        if (response != null && response.getStatus().getCode() == 0 && !TextTools.isEmpty(response.getReturndata())) {
            if (owner.callback != null) {
                owner.callback.onResult(1, response.getReturndata());
                // The image directory is refreshed only after a success has been reported to a
                // registered callback; with no callback the refresh is skipped too.
                FileUtils.updateFileFromDatabase(owner.context, FileUtils.getImageDir().getAbsolutePath());
            }
        } else {
            TextTools.toast(owner.context, "上传失败");
            if (owner.callback != null) {
                owner.callback.onResult(0, "");
            }
        }
    }
}
