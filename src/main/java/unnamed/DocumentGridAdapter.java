/*
 * Binds DocumentBean items to grid cards, giving each card a fixed height and a more button wired
 * to DocumentMoreClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.DocumentFragment;
import com.torvenex.developtools.ViewUtils;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

/**
 * Card of the document grid, itemHeight pixels high: front photo, name, relative update time, star
 * and the "more" button.
 */
public class DocumentGridAdapter extends BaseListAdapter<DocumentBean> {

    final DocumentFragment fragment;
    final int itemHeight;

    public DocumentGridAdapter(DocumentFragment fragment, List<DocumentBean> list, int layout, int itemHeight) {
        super(list, layout);
        this.fragment = fragment;
        this.itemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, DocumentBean item) {
        // Applied on every bind, since freshly inflated cards carry the layout's own height.
        ViewUtils.setH(holder.getView(R.id.document_grid_layout), itemHeight);
        holder.setText(R.id.document_grid_name, item.getPatientName());
        holder.setText(R.id.document_grid_date, CommonUtils.formatRelativeTime(item.getUpdateDate()));
        // Only the string 1 shows the star. INVISIBLE keeps its space, so the name and date do not
        // shift.
        holder.setVisibility(R.id.document_grid_star, "1".equals(item.getIsImportant()) ? View.VISIBLE : View.INVISIBLE);
        GlideUtils.getInstance().loadImage(fragment.getActivity(), item.getExtraoralPhotosPositive(),
                (ImageView) holder.getView(R.id.document_grid_avatar), R.mipmap.default_avatar);
        // A new listener is set on each bind, so a recycled card always points at its current
        // item, and the holder gives the position at click time.
        holder.getView(R.id.document_grid_more).setOnClickListener(new DocumentMoreClickListener(fragment, item, holder));
    }
}
