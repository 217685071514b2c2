/*
 * Luban compression listener for PatientPicUploader. A compressed file goes on to uploadFile, and
 * a failure shows a toast and reports to the owner's callback when one is set.
 */
package unnamed;

import android.util.Log;

import com.torvenex.developtools.tools.TextTools;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * localId and id are kept across the compression step.
 */
class PatientPicCompressCallback implements OnCompressListener {
    final PatientPicUploader owner;
    final String localId;
    final String id;

    PatientPicCompressCallback(PatientPicUploader picUploader, String localId, String id) {
        owner=picUploader;
        this.localId=localId;
        this.id=id;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("路径===", e.toString() + "================压缩失败=");
        // Reports -1 with an empty path and the original localId.
        TextTools.toast(owner.context, "压缩失败");
        if (owner.callback != null) {
            owner.callback.onResult(-1, "", localId);
        }
    }

    @Override
    public void onSuccess(File file) {
        // The upload is started from here, so it only happens after compression succeeds.
        owner.uploadFile(file,localId,id);
    }
}
