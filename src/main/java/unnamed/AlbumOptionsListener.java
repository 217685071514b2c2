package unnamed;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.document.AlbumFragment;

/**
 * 相册其他操作监听器
 */
public class AlbumOptionsListener implements PicDialog.OnPicPickListener {

    final AlbumFragment fragment;
    final AlbumBean bean;

    public AlbumOptionsListener(AlbumFragment fragment, AlbumBean albumBean) {
        this.fragment = fragment;
        this.bean = albumBean;
    }

    @Override
    public void onPicPick(PicDialog dialog, String label, String albumId, int pos) {
        dialog.dismiss();
        // Position 0 opens the upload menu for this album, 1 renames and 2 deletes. Any other position
        // only closes the dialog.
        switch (pos) {
            case 0:
                AlbumFragment.showUploadMenu(fragment, bean.getName());
                break;

            // 重命名
            case 1:
                // The picked option's album id is passed on to both the rename listener and the delete
                // listener.
                DialogUtils.showInputDialog(fragment.getActivity(),
                    "重命名", "您可以修改相簿名称", "患者姓名",
                    bean.getName(), "取消", "存储", new RenameAlbumDialogListener(this, albumId));
                break;

            // 删除
            case 2:
                 DialogUtils.showConfirmDialog(fragment.getActivity(), "确定要删除该相簿吗？",
                         new AlbumFragmentDeleteConfirmListener(this, albumId));
                break;
        }
    }
}
