/*
 * Uploads a patient picture in two asynchronous steps. Luban compresses the file at path, then
 * uploadFile posts it as a multipart "file" part together with id to saveFolderImg, and
 * PatientPicUploadObserver reports the result. Both helper classes read the callback and context
 * fields, so setCallback must be called before uploadByPath for results to arrive.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;

public class PatientPicUploader {
    PatientUploadCallback callback;
    Context context;

    public PatientPicUploader(Context context) {
        this.context = context;
    }

    public void setCallback(PatientUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * localId is never sent to the server. It only travels through to the callback so the caller can
     * tell which upload finished.
     */
    public void uploadByPath(String path, String localId, String id) {
        Log.e("路径===", path + "=================" + localId + "--------" + id);
        // ignoreBy(100) leaves files under 100 KB uncompressed; Luban still calls onSuccess for
        // them.
        Luban.with(context).load(path).ignoreBy(100)
                .setCompressListener(new PatientPicCompressCallback(this, localId, id)).launch();
    }

    public void uploadFile(File file, String localId, String id) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The request runs on the io scheduler, and its result is delivered on the main thread, so
        // the observer can show toasts. Each upload builds a new Retrofit provider.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class).saveFolderImg(body, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PatientPicUploadObserver(this, localId));
    }

    public interface PatientUploadCallback {
        /**
         * status is 1 for success, 0 when the server rejects the upload, and -1 for a compression
         * or network failure.
         */
        void onResult(int status, String path, String localId);
    }
}
