package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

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
     * type is never sent to the server. It only travels through to the callback so the caller can
     * tell which upload finished.
     */
    public void uploadByPath(String path, String type, String id) {
        Log.e("路径===", path + "=================" + type + "--------" + id);
        bcb.a(context).a(path).a(100)
                .a(new PatientPicCompressCallback(this, type, id)).a();
    }

    /**
     * The file goes up as the multipart part named file, tagged with id only.
     * PatientPicUploadObserver gets the answer.
     */
    public void uploadFile(File file, String type, String id) {
        aud requestBody = aud.a(atw.a("multipart/form-data"), file);
        atx.b body = atx.b.a("file", file.getName(), requestBody);
        new OrthodonticRetrofitProvider().getRetrofit().a(ApiService.class).uploadPatientPic(body, id).b(are.b()).a(aod.a()).a(new PatientPicUploadObserver(this, type));
    }

    /**
     * status is -1 on compression or request failure, 0 on rejection, and 1 on success.
     */
    public interface PatientUploadCallback {
        void onResult(int status, String path, String type);
    }
}
