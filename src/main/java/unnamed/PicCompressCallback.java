/*
 * Luban listener for PicUploader. It passes the compressed file and userId on to uploadFile; on
 * failure it shows a toast and reports -1 with an empty path to the owner's callback, if one is
 * set.
 */
package unnamed;

import com.torvenex.developtools.tools.TextTools;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class PicCompressCallback implements OnCompressListener {
    final PicUploader owner;
    final String userId;

    PicCompressCallback(PicUploader picUploader, String userId) {
        owner=picUploader;
        this.userId=userId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        owner.uploadFile(file,userId);
    }

    @Override
    public void onError(Throwable e) {
        TextTools.toast(owner.context, "压缩失败");
        if (owner.callback != null) {
            owner.callback.onResult(-1, "");
        }
    }
}
