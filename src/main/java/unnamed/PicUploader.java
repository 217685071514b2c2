package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PicUploader {
    Context context;
    UploadCallback callback;

    public PicUploader(Context context) {
        this.context = context;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Compresses first. PicCompressCallback receives the result and calls uploadFile on success.
     */
    public void uploadImage(File file, String userId) {
        Log.e("路径===", file.getAbsolutePath() + "=================");
        bcb.a(context).a(file).a(100).a(new PicCompressCallback(this, userId)).a();
    }

    /**
     * Sends the compressed file as the multipart part named file. The server's answer reaches
     * PicUploadObserver.
     */
    final void uploadFile(File file, String userId) {
        aud requestBody = aud.a(atw.a("multipart/form-data"), file);
        atx.b body = atx.b.a("file", file.getName(), requestBody);
        new OrthodonticRetrofitProvider().getRetrofit().a(ApiService.class)
                .uploadPic(body, userId)
                .b(are.b())
                .a(aod.a())
                .a(new PicUploadObserver(this));
    }

    /**
     * status is -1 when compression or the request fails, 0 when the server rejects the upload,
     * and 1 on success with the returned path.
     */
    public interface UploadCallback {
        void onResult(int status, String path);
    }
}
