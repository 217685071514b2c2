/*
 * Routes the option chosen in a PicDialog for one album row to an action. Mode 0 opens the upload
 * menu for the album's name, mode 1 opens a text input prefilled with the current name, and mode 2
 * asks for confirmation before deleting.
 */
package unnamed;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.album.SearchAlbumActivity;

public class AlbumActionDialogListener implements PicDialog.OnPicPickListener {
    /**
     * The activity, row bean and list position are kept here so that the nested rename and delete
     * listeners can reach them through this object when their dialogs return.
     */
    final SearchAlbumActivity activity;
    final AlbumBean bean;
    final int position;

    public AlbumActionDialogListener(SearchAlbumActivity activity, AlbumBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onPicPick(PicDialog dialog, String label, String albumId, int mode) {
        // The dialog is dismissed before the switch, so any mode other than 0, 1 or 2 just closes
        // it.
        dialog.dismiss();
        switch (mode) {
            case 0:
                SearchAlbumActivity.showUploadMenu(activity, bean.getName());
                break;
            case 1:
                DialogUtils.showInputDialog(activity,
                        "重命名",
                        "您可以修改相簿名称",
                        "患者姓名",
                        bean.getName(),
                        "取消",
                        "存储",
                        new AlbumRenameListener(this, albumId));
                break;
            case 2:
                DialogUtils.showConfirmDialog(activity, "确定要删除该相簿吗？",
                        new AlbumDeleteConfirmListener(this, albumId));
                break;
        }
    }
}
