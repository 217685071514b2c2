/*
 * Handles the reply to saving an album name. On status 0 it toasts, writes newName into the
 * adapter item at the stored position, and passes that item back through updateItem so the row
 * redraws. Code -10 logs out, other codes toast the server message through TextTools, and a null
 * reply does nothing. onComplete hides the loading view, and onError goes to the shared network
 * error helper.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.tools.TextTools;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles an album save result, which is a create when albumId is empty and a rename otherwise.
 */
public class SaveAlbumObserver implements Observer {
    final SearchAlbumActivity activity;
    /**
     * albumId only chooses the toast text. position and newName select the adapter row and give it
     * its new name.
     */
    final String albumId;
    final int position;
    final String newName;

    public SaveAlbumObserver(SearchAlbumActivity activity, String albumId, int position, String newName) {
        this.activity = activity;
        this.albumId = albumId;
        this.position = position;
        this.newName = newName;
    }

    @Override
    public void onSubscribe(Disposable h) {}

    @Override
    public void onNext(Object obj) {
        handleSaveAlbumResponse((BaseResponse) obj);
    }

    public void handleSaveAlbumResponse(BaseResponse response) {
        if (response == null || response.getStatus().getCode() != 0) {
            if (response != null && -10 == response.getStatus().getCode())
                ActivityRouter.logoutAndExit(activity);
            else if (response != null)
                com.torvenex.developtools.tools.TextTools.toast(activity, response.getStatus().getMsg());
        } else {
            // An empty albumId means the album was new, which picks the "created" message instead of
            // "modified".
            if (TextTools.isEmpty(albumId)) {
                activity.showToast("创建成功");
            } else {
                activity.showToast("修改成功");
            }

            // 刷新界面
            AlbumBean bean = SearchAlbumActivity.getAdapter(activity).getItem(position);
            // The bean is changed in place and then handed to updateItem. For example, with
            // position 3 and newName "X", item 3's name becomes "X" and updateItem(3, bean)
            // refreshes that row.
            bean.setName(newName);
            SearchAlbumActivity.getAdapter(activity).updateItem(position, bean);
        }
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e, activity.loadingView);
    }

    @Override
    public void onComplete() {
        ViewUtils.viewGone(activity.loadingView);
    }
}
