/*
 * Turns the reply to a patient picture upload into a PatientUploadCallback result: 1 with the URL,
 * 0 with an empty path for a null response or a non-zero status, and -1 for a transport error.
 * Each report is skipped when the owner has no callback, but the failure toast still shows.
 */
package unnamed;

import com.pelvelin.tooth.bean.PatientPicUrlResponse;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PatientPicUploadObserver implements Observer {
    final PatientPicUploader owner;
    final String localId;

    PatientPicUploadObserver(PatientPicUploader picUploader, String localId) {
        owner=picUploader;
        this.localId=localId;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        handleResponse((PatientPicUrlResponse) o);
    }

    @Override
    public void onError(Throwable e) {
        if (owner.callback != null) {
            // Here -1 comes with a null path, while a compression failure in
            // PatientPicCompressCallback reports an empty string.
            owner.callback.onResult(-1, null, localId);
        }
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(PatientPicUrlResponse response) {
        // A null response takes the failure branch and reports 0.
        if (response != null && response.getStatus().getCode() == 0) {
            if (owner.callback != null) {
                // On success the third argument is not the bare localId but "id,localId", which callers
                // must split.
                owner.callback.onResult(1, response.getReturndata().url, response.getReturndata().id + "," + localId);
            }
        } else {
            TextTools.toast(owner.context, "上传失败");
            if (owner.callback != null) {
                owner.callback.onResult(0, "", localId);
            }
        }
    }
}
