/*
 * Binds DocumentBean items to list rows with the same star, date and more-button handling as
 * DocumentGridAdapter, plus sex, age and a round avatar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

/**
 * Row of the document list: name, relative update time, star, sex, age and avatar, as the search
 * result rows.
 */
public class DocumentListAdapter extends BaseListAdapter<DocumentBean> {

    final DocumentFragment fragment;

    public DocumentListAdapter(DocumentFragment fragment, List<DocumentBean> list, int layout) {
        super(list, layout);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, DocumentBean item) {
        holder.setText(R.id.document_list_name, item.getPatientName());
        holder.setText(R.id.document_list_date, CommonUtils.formatRelativeTime(item.getUpdateDate()));
        // INVISIBLE rather than GONE keeps the star's space, so the row layout stays the same with
        // or without it.
        holder.setVisibility(R.id.document_list_star, "1".equals(item.getIsImportant()) ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.document_list_sex, item.getPatientSex());
        holder.setText(R.id.document_list_age, item.getPatientAge() + "岁");
        GlideUtils.getInstance().loadRoundImage(fragment.getActivity(), item.getExtraoralPhotosPositive(),
                (ImageView) holder.getView(R.id.document_list_avatar), R.mipmap.default_avatar);
        // Replacing the listener on each bind ties the more button to the item now shown in this
        // recycled row, and the holder supplies the row's position when it is clicked.
        holder.getView(R.id.document_list_more).setOnClickListener(new DocumentMoreClickListener(fragment, item, holder));
    }
}
