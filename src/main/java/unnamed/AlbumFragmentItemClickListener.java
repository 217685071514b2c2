/*
 * Opens the patient upload page for the album tapped in the album list. The adapter and the
 * activity are fetched from the fragment on each tap.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvelin.tooth.bean.AlbumBean;
import com.pelvelin.tooth.ui.document.AlbumFragment;

/**
 * 资料列表点击监听器
 */
public class AlbumFragmentItemClickListener implements AdapterView.OnItemClickListener {

    private final AlbumFragment fragment;

    public AlbumFragmentItemClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up in the adapter by click position. The upload page is opened with
        // that album's id and name.
        AlbumBean item = AlbumFragment.getAdapter(fragment).getItem(position);
        // The upload URL comes from the fragment on each click, not when the listener is built.
        ActivityRouter.openPatientUpload(fragment.getActivity(), item.getId(), item.getName(), AlbumFragment.getUploadUrl(fragment));
    }
}
