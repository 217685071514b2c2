/*
 * Binds document search results into list rows for the search screen. Each row shows the patient's
 * name, the relative update time, sex and age, a star only for important items, and an avatar
 * loaded through GlideUtils. The row's more button gets a SearchResultMoreClickListener, which
 * reaches the search activity through this adapter's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.tooth.R;
import com.pelvelin.tooth.bean.DocumentBean;
import com.pelvelin.tooth.ui.document.SearchActivity;
import com.torvenex.developtools.loadimage.GlideUtils;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<DocumentBean> {

    final SearchActivity activity;

    public SearchResultAdapter(SearchActivity activity, List list, int layout) {
        super(list, layout);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, final DocumentBean item) {
        //设置数据显示//
        holder.setText(R.id.document_list_name, item.getPatientName());
        holder.setText(R.id.document_list_date,CommonUtils.formatRelativeTime(item.getUpdateDate()));


        // Only the exact value "1" shows the star. INVISIBLE keeps the star's space, so the row
        // layout does not shift between items.
        if(item.getIsImportant().equals("1")){
            holder.setVisibility(R.id.document_list_star, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.document_list_star, View.INVISIBLE);
        }
        holder.setText(R.id.document_list_sex, item.getPatientSex());
        holder.setText(R.id.document_list_age, item.getPatientAge()+"岁");
        GlideUtils.getInstance().loadRoundImage(activity, item.getExtraoralPhotosPositive(), (ImageView) holder.getView(R.id.document_list_avatar), R.mipmap.default_avatar);



        holder.getView(R.id.document_list_more).setOnClickListener(new SearchResultMoreClickListener(this, item, holder));
    }
}
