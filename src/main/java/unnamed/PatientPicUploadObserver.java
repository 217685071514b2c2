package unnamed;

import com.pelvelin.tooth.bean.PatientPicUrlResponse;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PatientPicUploadObserver implements Observer {
    final PatientPicUploader owner;
    final String tag;

    PatientPicUploadObserver(PatientPicUploader picUploader, String type) {
        owner=picUploader;
        tag=type;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast; the response must be a PatientPicUrlResponse.
        handleResponse((PatientPicUrlResponse) o);
    }

    @Override
    public void onError(Throwable e) {
        // Passes a null path, while a rejection passes an empty one.
        if (owner.callback != null) {
            owner.callback.onResult(-1, null, tag);
        }
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(PatientPicUrlResponse response) {
        if (response != null && response.getStatus().getCode() == 0) {
            if (owner.callback != null) {
                // On success the third argument is not the bare type but "id,type", which callers
                // must split.
                owner.callback.onResult(1, response.getReturndata().url, response.getReturndata().id + "," + tag);
            }
        } else {
            TextTools.toast(owner.context, "上传失败");
            if (owner.callback != null) {
                owner.callback.onResult(0, "", tag);
            }
        }
    }
}
