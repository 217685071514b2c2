/*
 * Compresses an image with Luban and then uploads it with userId through ApiService.uploadImage.
 * PicCompressCallback links the two steps, and PicUploadObserver reports the result through
 * UploadCallback. Those helpers read the context and callback fields, so setCallback should come
 * before uploadImage.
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

public class PicUploader {
    Context context;
    UploadCallback callback;

    public PicUploader(Context context) {
        this.context = context;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadImage(File file, String userId) {
        Log.e("路径===", file.getAbsolutePath() + "=================");
        // Files under 100 KB skip compression, though the upload still runs.
        Luban.with(context).load(file).ignoreBy(100).setCompressListener(new PicCompressCallback(this, userId)).launch();
    }

    /**
     * Package-private so that PicCompressCallback can call it once compression finishes.
     */
    final void uploadFile(File file, String userId) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The network call runs on the io scheduler and the results come back on the main thread.
        new OrthodonticRetrofitProvider().getRetrofit().create(ApiService.class)
                .uploadImage(body, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PicUploadObserver(this));
    }

    public interface UploadCallback {
        /**
         * status is 1 for success, 0 for a rejected upload, and -1 for a compression or network
         * failure.
         */
        void onResult(int status, String path);
    }
}
