package unnamed;

import android.util.Log;

import com.torvenex.developtools.tools.TextTools;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * tag holds the upload type and extra holds the id, kept across the compression step.
 */
class PatientPicCompressCallback implements OnCompressListener {
    final PatientPicUploader owner;
    final String tag;
    final String extra;

    PatientPicCompressCallback(PatientPicUploader picUploader, String type, String id) {
        owner=picUploader;
        tag=type;
        extra=id;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("路径===", e.toString() + "================压缩失败=");
        // Reports -1 with an empty path and the original type.
        TextTools.toast(owner.context, "压缩失败");
        if (owner.callback != null) {
            owner.callback.onResult(-1, "", tag);
        }
    }

    @Override
    public void onSuccess(File file) {
        owner.uploadFile(file,tag,extra);
    }
}
